// Stand-in for Minecraft's ModelBlockRenderer: draws a block model's six faces at a position.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    private static final ModelPart.Cube BLOCK = new ModelPart.Cube(0, 0, 0, 16, 16, 16, 0, 0);

    public void tesselateBlock(LevelReader level, BakedModel model, BlockState state, BlockPos pos, PoseStack pose, VertexConsumer buffer,
            boolean checkSides, RandomSource random, long seed, int overlay, ModelData data, RenderType renderType) {
        // Ignores the model, level and culling and draws one fully lit cube; the game tessellates
        // the model's quads.
        BLOCK.compile(pose.last().pose(), buffer, 0xF000F0, overlay, 0xFFFFFFFF);
    }
}
