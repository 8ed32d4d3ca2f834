// Stand-in for NeoForge's RenderTypeHelper: a moving block draws in the render type of the block itself.
package net.neoforged.neoforge.client;

import net.minecraft.client.renderer.RenderType;

public final class RenderTypeHelper {
    private RenderTypeHelper() {}

    public static RenderType getMovingBlockRenderType(RenderType blockType) {
        return blockType;
    }
}
