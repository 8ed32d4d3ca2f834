/*
 * Non-pausing screen for a totem that draws a textured panel with a title and a ten-row
 * description, plus Enter and Leave buttons. Enter plays the woosh sound locally, sends a
 * DungeonEnterPayload with the totem's base position to the server, and closes the screen; Leave
 * just closes it. Buttons are built in init, which the screen runs on opening and on resize, so
 * their positions follow the current screen size.
 */
package com.beldavel.aether_dungeon_plus.client.gui;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.client.ADPSounds;
import com.beldavel.aether_dungeon_plus.network.DungeonEnterPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

public class DungeonEntranceScreen extends Screen {
    private static final ResourceLocation TEXTURE =
            AetherDungeonPlus.locate("textures/gui/partymain.png");
    /**
     * Panel size in texture pixels: the leftmost 141 columns and the full height of a 256x256
     * sheet.
     */
    private static final int PANEL_WIDTH = 141;
    private static final int PANEL_HEIGHT = 256;
    private static final int TEXT_COLOR = 0xEEEEEE;

    private final BlockPos totemPos;

    public DungeonEntranceScreen(BlockPos totemPos) {
        super(Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.title"));
        // Stored as an immutable position so a mutable one passed in cannot change what gets sent
        // later.
        this.totemPos = totemPos.immutable();
    }

    @Override
    protected void init() {
        int centerX = width / 2;
        int centerY = height / 2;

        // Both buttons sit 55 px below the centre. Enter spans centerX-59 to centerX-4 and Leave
        // spans centerX+6 to centerX+61, which leaves a 10 px gap between them.
        addRenderableWidget(Button.builder(Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.enter"), button -> {
            Minecraft minecraft = Minecraft.getInstance();
            // The sound plays only when a player exists, but the packet is sent either way.
            if (minecraft.player != null) {
                minecraft.player.playSound(ADPSounds.TOTEM_WOOSH.get(), 1.0F, 1.0F);
            }
            PacketDistributor.sendToServer(new DungeonEnterPayload(totemPos));
            onClose();
        }).bounds(centerX - 59, centerY + 55, 55, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.leave"), button -> onClose())
                .bounds(centerX + 6, centerY + 55, 55, 20).build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draw order is background, panel, text and then widgets, so the buttons appear on top of
        // the panel.
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);

        int centerX = width / 2;
        int centerY = height / 2;
        int panelLeft = centerX - PANEL_WIDTH / 2;
        // The panel top sits 84 px above the centre. On a screen 480 px high (centerY 240), the
        // panel starts at y=156, and the buttons at y=295 fall 139 px into it.
        int panelTop = centerY - 84;

        // The last two arguments give the texture size as 256x256, so one UV unit equals one
        // texture pixel.
        guiGraphics.blit(TEXTURE, panelLeft, panelTop, 0.0F, 0.0F, PANEL_WIDTH, PANEL_HEIGHT, 256, 256);

        drawCenteredShadow(guiGraphics, Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.title"), panelLeft + PANEL_WIDTH / 2, panelTop + 10);

        Component[] description = {
                Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.line1"),
                Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.line2"),
                Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.line3"),
                Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.line4"),
                Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.line5"),
                Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.line6"),
                Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.line7"),
                Component.empty(),
                Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.line8"),
                Component.translatable("gui.aether_dungeon_plus.slider_labyrinth.line9")
        };

        // Rows start 30 px below the panel top and move down 10 px each. The blank row lands at
        // panelTop+100, and the last line at panelTop+120.
        int lineY = panelTop + 30;
        for (Component line : description) {
            drawCenteredShadow(guiGraphics, line, panelLeft + PANEL_WIDTH / 2, lineY);
            lineY += 10;
        }

        // Widgets are drawn here directly rather than through super.render, so they come last.
        for (Renderable renderable : renderables) {
            renderable.render(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    private void drawCenteredShadow(GuiGraphics guiGraphics, Component text, int centerX, int y) {
        // Subtracts half the rendered width so the text centres on centerX; for example, a 60 px
        // line centred at x=100 starts at x=70.
        int x = centerX - font.width(text) / 2;
        guiGraphics.drawString(font, text, x, y, TEXT_COLOR, true);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
