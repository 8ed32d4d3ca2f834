// Stand-in for Minecraft's BlockRenderDispatcher: block models and the renderer that draws them.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
    private final BakedModel cube = new BakedModel();

    public BakedModel getBlockModel(BlockState state) {
        return cube;
    }

    public ModelBlockRenderer getModelRenderer() {
        return modelRenderer;
    }
}
