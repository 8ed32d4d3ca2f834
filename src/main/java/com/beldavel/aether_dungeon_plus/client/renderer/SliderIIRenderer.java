/*
 * Renders the boss as a mob using the animated model, choosing textures by awake and critical
 * state. A glow layer, drawn only while the boss is awake, and a weapon layer that draws the
 * active arm's item at the extended hand are added on top. Rendering is skipped while the boss is
 * dying, and the default body rotations are replaced by a hit tilt that decays during rendering.
 */
package com.beldavel.aether_dungeon_plus.client.renderer;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.client.model.SliderIIModel;
import com.beldavel.aether_dungeon_plus.entity.SliderII;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Vector3f;

public final class SliderIIRenderer extends MobRenderer<SliderII, SliderIIModel> {
	public SliderIIRenderer(EntityRendererProvider.Context context) {
		super(context, new SliderIIModel(context.bakeLayer(SliderIIClientEvents.LAYER)), 0.8F);
		this.addLayer(new RenderLayer<>(this) {
			@Override
			public void render(PoseStack pose, MultiBufferSource buffers, int light, SliderII entity, float swing,
					float amount, float partial, float age, float yaw, float pitch) {
				if (!entity.isAwake()) return;
				ResourceLocation texture = skin(entity, true);
				// The glow texture goes through the eyes render type, with its own fixed light
				// value instead of the world light.
				getParentModel().renderToBuffer(pose, buffers.getBuffer(RenderType.eyes(texture)), 0xF00000,
						OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
			}
		});
		this.addLayer(new RenderLayer<>(this) {
			@Override
			public void render(PoseStack pose, MultiBufferSource buffers, int light, SliderII entity, float swing,
					float amount, float partial, float age, float yaw, float pitch) {
				// These are the model's active-arm conditions plus a time of at least 4, which is
				// when the model makes the hand visible, so the item never floats beside a hidden
				// hand.
				if (entity.action() != 1 || entity.isWaitingForRangedPath() || entity.actionTime(partial) < 4.0F
						|| entity.weapon(entity.activeArm()).isEmpty()) return;
				pose.pushPose();
				getParentModel().translateToWeapon(pose, entity.activeArm());
				// These turns and the small offset orient the item from the hand pose before it is
				// drawn with the right-hand third-person transform.
				pose.mulPose(Axis.XP.rotationDegrees(-90.0F));
				pose.mulPose(Axis.YP.rotationDegrees(180.0F));
				pose.translate(0.0D, 0.125D, -0.125D);
				context.getItemInHandRenderer().renderItem(entity, entity.weapon(entity.activeArm()),
						ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, pose, buffers, light);
				pose.popPose();
			}
		});
	}

	private static ResourceLocation skin(SliderII entity, boolean glow) {
		// For example, an awake, critical boss with glow resolves to
		// slider_awake_critical_glow.png.
		return AetherDungeonPlus.locate("textures/entity/slider_ii/slider_" + (entity.isAwake() ? "awake" : "asleep")
				+ (entity.isCritical() ? "_critical" : "") + (glow ? "_glow" : "") + ".png");
	}

	@Override
	public ResourceLocation getTextureLocation(SliderII entity) {
		return skin(entity, false);
	}

	@Override
	public void render(SliderII entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffer, int light) {
		// A dying boss is not drawn at all, layers included.
		if (entity.isDeadOrDying()) return;
		super.render(entity, yaw, partial, pose, buffer, light);
	}

	@Override
	protected void setupRotations(SliderII entity, PoseStack pose, float age, float yaw, float partial, float scale) {
		if (entity.getHurtAngle() != 0.0F) {
			// The tilt axis comes from the hurt X and negated hurt Z components, at -15 degrees
			// per unit of hurt angle.
			pose.mulPose(Axis.of(new Vector3f(entity.getHurtAngleX(), 0.0F, -entity.getHurtAngleZ()))
					.rotationDegrees(entity.getHurtAngle() * -15.0F));
		}
		if (!Minecraft.getInstance().isPaused() && entity.getHurtAngle() > 0.0F) {
			// The decay runs once per rendered frame: with partial 1 an angle of 2 becomes 1.56,
			// and with partial 0 it stays the same. The decay stops while the game is paused.
			entity.setHurtAngle(Mth.lerp(partial, entity.getHurtAngle(), entity.getHurtAngle() * 0.78F));
		}
	}
}
