/*
 * Draws a debris entity as the baked block model of the block state it carries. Each render type
 * the model reports is tessellated through the block model renderer into the moving-block buffer,
 * and the base renderer then handles shadow and name tag. Nothing is drawn for states without a
 * model shape, or when the world already holds the same state at the entity's block position.
 */
package com.beldavel.aether_dungeon_plus.client.renderer;

import com.beldavel.aether_dungeon_plus.entity.SliderDebris;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.RenderTypeHelper;
import net.neoforged.neoforge.client.model.data.ModelData;

public final class SliderDebrisRenderer extends EntityRenderer<SliderDebris> {
	private final BlockRenderDispatcher dispatcher;

	public SliderDebrisRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.dispatcher = context.getBlockRenderDispatcher();
		// Setting the radius here keeps the debris shadow smaller than a full block.
		this.shadowRadius = 0.3F;
	}

	@Override
	public void render(SliderDebris debris, float yaw, float partial, PoseStack pose, MultiBufferSource buffer, int light) {
		BlockState state = debris.state();
		// Invisible or entity-block shapes have no baked model to tessellate.
		if (state.getRenderShape() != RenderShape.MODEL) return;
		Level level = debris.level();
		// This avoids drawing a copy on top of an identical block already placed at the same spot.
		if (state == level.getBlockState(debris.blockPosition())) return;
		pose.pushPose();
		// tesselateBlock uses this position for light and colour lookups, and it is sampled at the
		// top of the bounding box rather than at the entity's feet.
		BlockPos pos = BlockPos.containing(debris.getX(), debris.getBoundingBox().maxY, debris.getZ());
		// The unit-cube model is shifted so that its centre sits over the entity origin.
		pose.translate(-0.5F, 0.0F, -0.5F);
		BakedModel model = this.dispatcher.getBlockModel(state);
		// The same position-based seed picks the render types and drives tessellation, so
		// randomised model variants stay consistent between the two.
		for (RenderType renderType : model.getRenderTypes(state, RandomSource.create(state.getSeed(debris.blockPosition())), ModelData.EMPTY)) {
			this.dispatcher.getModelRenderer().tesselateBlock(level, model, state,
					pos, pose, buffer.getBuffer(RenderTypeHelper.getMovingBlockRenderType(renderType)), false,
					RandomSource.create(), state.getSeed(debris.blockPosition()), OverlayTexture.NO_OVERLAY,
					ModelData.EMPTY, renderType);
		}
		pose.popPose();
		super.render(debris, yaw, partial, pose, buffer, light);
	}

	@Override
	public ResourceLocation getTextureLocation(SliderDebris entity) {
		// Block models sample the block atlas.
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
