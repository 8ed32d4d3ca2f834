// Stand-in for the Minecraft client: one player and level following the integrated server's player, screens, sounds and renderers.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private MinecraftServer server;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public SoundManager getSoundManager() { return soundManager; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public MinecraftServer getSingleplayerServer() { return server; }
    public boolean isPaused() { return screen != null && screen.isPauseScreen(); }

    /** Joins the integrated server; the client follows its first player from the next tick on. */
    public void joinServer(MinecraftServer server) {
        this.server = server;
        this.level = null;
        this.player = null;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Screens are laid out at a fixed 427 by 240 here, where Minecraft passes the window's
        // GUI-scaled size.
        if (screen != null) screen.init(this, 427, 240);
    }

    public void tick() {
        ServerPlayer followed = server == null || server.getPlayers().isEmpty() ? null : server.getPlayers().getFirst();
        if (followed == null) {
            level = null;
            player = null;
        } else {
            // A new client level and player are built whenever the followed server player changes
            // level, while Minecraft's client gets them from the server by packets.
            if (level == null || level.shownLevel() != followed.serverLevel()) {
                level = new ClientLevel(followed.serverLevel());
                player = new LocalPlayer(level);
            }
            player.setPos(followed.position());
            level.tick(player.blockPosition());
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        soundManager.tick();
    }
}
