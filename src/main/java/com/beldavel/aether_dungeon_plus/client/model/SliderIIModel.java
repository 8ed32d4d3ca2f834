/*
 * Poses and draws a boss model with four directional sword modules, each holding a hand and a
 * hatch. setupAnim resets every part, then works out which arm is extended, how far it reaches and
 * at what yaw, and stores this in active, distance and aim. renderToBuffer reads those fields to
 * repeat one chain-link part along the extended arm, so setupAnim must run before it each frame.
 * translateToWeapon applies the same part chain, ending at the hand, so an item layer can draw at
 * the hand.
 */
package com.beldavel.aether_dungeon_plus.client.model;

import com.beldavel.aether_dungeon_plus.entity.SliderII;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public final class SliderIIModel extends HierarchicalModel<SliderII> {
	/**
	 * The index order here is shared by modules, hands and hatches, and child names are built from
	 * it, so index 0 is always the north module.
	 */
	private static final String[] DIRECTIONS = { "north", "east", "south", "west" };

	private final ModelPart root;
	private final ModelPart body, ring;
	private final ModelPart[] modules = new ModelPart[4], hands = new ModelPart[4], hatches = new ModelPart[4];
	private final ModelPart lid, column, columnShaft;
	/**
	 * -1 means no arm is extended, and renderToBuffer then draws no chain.
	 */
	private int active = -1;
	private float distance, aim;

	public SliderIIModel(ModelPart root) {
		this.root = root;
		body = root.getChild("slider_body");
		lid = body.getChild("slider_lid");
		column = body.getChild("rising_dispenser_column");
		columnShaft = body.getChild("dispenser_column_shaft");
		for (int i = 0; i < 4; i++) {
			modules[i] = body.getChild("eye_" + DIRECTIONS[i] + "_sword_module");
			hands[i] = modules[i].getChild(DIRECTIONS[i] + "_sword_hand");
			hatches[i] = modules[i].getChild("eye_" + DIRECTIONS[i] + "_hatch");
		}
		// The first north link serves as the one template drawn for whichever arm is active.
		ring = modules[0].getChild("north_chain_link_1");
	}

	public ModelPart root() { return this.root; }

	@Override
	public void setupAnim(SliderII entity, float limbSwing, float limbAmount, float age, float yaw, float pitch) {
		this.root.getAllParts().forEach(ModelPart::resetPose);
		// An arm counts as active only during action 1, when no ranged path is pending and that
		// arm's weapon stack is not empty.
		this.active = entity.action() == 1 && !entity.isWaitingForRangedPath() && !entity.weapon(entity.activeArm()).isEmpty()
				? entity.activeArm() : -1;
		// This is the fraction of the current tick, e.g. an age of 100.4 with a tickCount of 100
		// gives 0.4.
		float partial = Mth.clamp(age - entity.tickCount, 0.0F, 1.0F);
		float time = entity.actionTime(partial);
		float progress = SliderII.extension(time);
		this.column.visible = entity.action() == 4;
		this.columnShaft.visible = false;
		if (entity.action() == 4) {
			float open = SliderII.lidOpening(time, entity.isCritical());
			this.lid.y -= 16.0F * open;
			this.lid.yRot += 270.0F * open * Mth.DEG_TO_RAD;
			this.column.y -= 16.0F * open;
			this.column.yRot += 270.0F * open * Mth.DEG_TO_RAD;
			// The shaft only shows once the lid has risen past 9 pixels: at full opening it is 16
			// - 9 = 7, and below an opening of 9/16 it is 0 and hidden.
			float shaftHeight = Math.max(0.0F, (16.0F * open) - 9.0F);
			this.columnShaft.visible = shaftHeight > 0.001F;
			this.columnShaft.yScale = shaftHeight;
		}
		// Progress 0 puts the hand half a block inside the body; with a reach of 3, progress 1
		// gives -0.5 + 3.5 = 3 blocks.
		this.distance = -0.5F + (entity.reach() + 0.5F) * progress;
		this.aim = -entity.aimYaw() * Mth.DEG_TO_RAD;
		for (int i = 0; i < 4; i++) {
			this.hands[i].visible = i == active && time >= 4.0F;
			// All 13 modelled links stay hidden, because renderToBuffer draws the chain itself.
			for (int j = 1; j <= 13; j++) {
				this.modules[i].getChild(DIRECTIONS[i] + "_chain_link_" + j).visible = false;
			}
			if (i != active) continue;
			// The distance is in blocks and is scaled by 16 into model pixels along the aim
			// direction.
			this.hands[i].x = -Mth.sin(aim) * distance * 16.0F;
			this.hands[i].z = -Mth.cos(aim) * distance * 16.0F;
			this.hands[i].yRot = aim;
			// The hatch swings open over the first 4 ticks and closes linearly between 28 and 35;
			// at time 31.5 it stands half open.
			this.hatches[i].xRot = -1.9547688F * Math.min(1.0F, time / 4.0F);
			if (time > 28.0F) {
				this.hatches[i].xRot *= Mth.clamp((35.0F - time) / 7.0F, 0.0F, 1.0F);
			}
		}
		ModelPart core = this.body.getChild("internal_mechanism_housing");
		core.yRot = age * 0.025F;
		core.y += Mth.sin(age * 0.05F) * 0.5F;
	}

	@Override
	public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
		this.root.render(pose, buffer, light, overlay, color);
		if (this.active < 0) return;
		pose.pushPose();
		root.translateAndRotate(pose);
		this.body.translateAndRotate(pose);
		this.modules[active].translateAndRotate(pose);
		pose.mulPose(Axis.YP.rotation(aim));
		ring.resetPose();
		ring.visible = true;
		int link = 0;
		// Links are one block apart, starting half a block back from the hand: a distance of 3
		// gives d = 2.5, 1.5 and 0.5, which is three links, and the loop stops at 128 links.
		float d = this.distance - 0.5F;
		while (d >= 0.5F && link < 128) {
			pose.pushPose();
			pose.translate(0.0F, 0.0F, -d);
			this.ring.render(pose, buffer, light, overlay, color);
			pose.popPose();
			d -= 1.0F;
			link++;
		}
		// Hiding the template again keeps the ordinary root render from drawing it.
		this.ring.visible = false;
		pose.popPose();
	}

	public void translateToWeapon(PoseStack pose, int arm) {
		this.root.translateAndRotate(pose);
		this.body.translateAndRotate(pose);
		this.modules[arm].translateAndRotate(pose);
		this.hands[arm].translateAndRotate(pose);
	}
}
