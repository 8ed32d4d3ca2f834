// Stand-in for Minecraft's GuiGraphics: records what a screen draws instead of drawing pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final List<String> texts = new ArrayList<>();
    private final List<ResourceLocation> blits = new ArrayList<>();

    /** The text drawn so far, resolved, in drawing order. */
    public List<String> drawnTexts() { return texts; }
    /** The textures drawn so far, in drawing order. */
    public List<ResourceLocation> blits() { return blits; }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(texture);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        texts.add(text.getString());
        return x + font.width(text);
    }
}
