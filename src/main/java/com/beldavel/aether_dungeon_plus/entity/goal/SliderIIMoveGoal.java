/*
 * AI goal that drives SliderII's slides. canUse asks the boss for a target point when it is awake,
 * alive, has action 0 and no move delay left. start turns the offset into one axis direction and
 * plays the move sound. tick then accelerates along that axis until the point is reached or the
 * path is blocked. Each tick clearSweep probes ahead in 0.125-block steps, crushing breakable
 * blocks inside the dungeon room and stopping at anything else. stop clears the target and speed
 * and sets a fresh move delay, which keeps canUse false until it counts down.
 */
package com.beldavel.aether_dungeon_plus.entity.goal;

import com.aetherteam.aether.AetherTags;
import com.aetherteam.aether.entity.EntityUtil;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import com.beldavel.aether_dungeon_plus.entity.SliderII;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.event.EventHooks;

public final class SliderIIMoveGoal extends Goal {
    private final SliderII slider;
    private Vec3 destination;
    private Direction direction;
    /**
     * Current speed along the axis; reset to zero by start and stop, so each slide accelerates
     * from rest.
     */
    private float velocity;
    private boolean sliding;
    /**
     * Set by finish to end the goal through canContinueToUse; sliding stays true until stop runs.
     */
    private boolean finished;

    public SliderIIMoveGoal(SliderII slider) {
        this.slider = slider;
        // The MOVE flag keeps other movement goals from running during a slide.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    public boolean isSliding() {
        return this.sliding;
    }

    @Override
    public boolean canUse() {
        if (!this.slider.isAwake() || this.slider.isDeadOrDying() || this.slider.action() != 0 || this.slider.getMoveDelay() > 0) return false;
        // A null point from findTargetPoint means no slide this time.
        this.destination = this.slider.findTargetPoint();
        return this.destination != null;
    }

    @Override
    public void start() {
        Vec3 delta = this.destination.subtract(this.slider.position());
        this.direction = Slider.calculateDirection(delta.x, delta.y, delta.z);
        this.slider.setMoveDirection(this.direction);
        this.slider.setTargetPoint(this.destination);
        this.velocity = 0.0F;
        this.finished = false;
        this.sliding = true;
        // Pitch falls between 1/1.1 and 1/0.9.
        this.slider.playSound(this.slider.getMoveSound(), 2.5F, 1.0F / (this.slider.getRandom().nextFloat() * 0.2F + 0.9F));
    }

    @Override
    public boolean canContinueToUse() {
        return this.sliding && !this.finished && this.slider.isAwake() && !this.slider.isDeadOrDying() && this.slider.action() == 0 && this.slider.getMoveDelay() <= 0;
    }

    @Override
    public void tick() {
        if (this.slider.getMoveDelay() > 0 || this.slider.action() != 0) {
            this.finish();
            return;
        }
        // Signed distance left along the axis. With the target at x 10, the slider at x 7.5 and
        // the direction east, this is 2.5; an overshoot gives a negative value and ends the slide.
        double remaining = this.destination.subtract(this.slider.position()).dot(Vec3.atLowerCornerOf(this.direction.getNormal()));
        if (remaining <= 1.0E-5D) {
            this.finish();
            return;
        }

        // Speed grows by the increase each tick up to the maximum; with an increase of 0.1 it
        // reaches 0.3 on the third tick.
        this.velocity = Math.min(this.slider.getMaxVelocity(), this.velocity + this.slider.getVelocityIncrease());
        // Clamped to the remaining distance so the last step lands on the point instead of passing
        // it.
        double requested = Math.min(remaining, this.velocity);
        double allowed = this.clearSweep(requested);
        if (allowed <= 1.0E-5D) {
            this.finish();
            return;
        }
        // Only the distance the sweep cleared is applied, so the slider stops flush against
        // whatever blocked it.
        this.slider.setDeltaMovement(Vec3.atLowerCornerOf(this.direction.getNormal()).scale(allowed));
    }

    // Advances in small steps, breaking blocks in the way where allowed, and returns how far the slider may move.
    private double clearSweep(double requested) {
        // Respects the world's mob-griefing rule and any event listeners that veto it.
        boolean mayBreak = EventHooks.canEntityGrief(this.slider.level(), this.slider);
        boolean crushed = false;
        double travelled = 0.0D;
        Vec3 axis = Vec3.atLowerCornerOf(this.direction.getNormal());
        // Steps grow by 0.125 until they reach the request; for 0.3 the distances are 0.125, 0.25
        // and then 0.3.
        for (double distance = Math.min(0.125D, requested);; distance = Math.min(distance + 0.125D, requested)) {
            // A tiny shrink stops blocks that only touch a face from counting as overlapping.
            AABB box = this.slider.getBoundingBox().move(axis.scale(distance)).deflate(1.0E-6D);
            boolean blocked = false;
            for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
                // Unloaded chunks count as solid, so the slider never moves into them.
                if (!this.slider.level().hasChunkAt(pos)) {
                    blocked = true;
                    break;
                }
                BlockState state = this.slider.level().getBlockState(pos);
                VoxelShape shape = state.getCollisionShape(this.slider.level(), pos);
                // Only collision parts that actually overlap the probe box matter; an empty shape
                // passes.
                if (shape.isEmpty() || shape.toAabbs().stream().noneMatch(part -> part.move(pos).intersects(box))) continue;
                // A block is broken, with drops, only if griefing is allowed, it is breakable, it
                // sits inside the room bounds when a dungeon exists, and destroyBlock succeeds;
                // anything else blocks the slide.
                if (mayBreak && breakable(state) && (this.slider.getDungeon() == null || this.slider.getDungeon().roomBounds().contains(pos.getCenter())) && this.slider.level().destroyBlock(pos, true, this.slider)) {
                    crushed = true;
                    EntityUtil.spawnRemovalParticles(this.slider.level(), pos);
                } else {
                    blocked = true;
                    break;
                }
            }
            if (blocked) break;
            // Records the last step that was fully clear; a block in the very first step leaves 0,
            // and tick then finishes.
            travelled = distance;
            if (distance >= requested) break;
        }
        // Sounds play once per sweep, however many blocks broke.
        if (crushed) {
            this.slider.level().playSound(null, this.slider.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 3.0F, (0.625F + (this.slider.getRandom().nextFloat() - this.slider.getRandom().nextFloat()) * 0.2F) * 0.7F);
            this.slider.playSound(this.slider.getCollideSound(), 2.5F, 1.0F / (this.slider.getRandom().nextFloat() * 0.2F + 0.9F));
        }
        return travelled;
    }

    private static boolean breakable(BlockState state) {
        // Excludes air, tagged blocks, blocks with negative hardness and anything with a hardness
        // of 100 or more.
        return !state.isAir()
                && !state.is(AetherTags.Blocks.SLIDER_UNBREAKABLE)
                && state.getBlock().defaultDestroyTime() >= 0.0F
                && state.getBlock().defaultDestroyTime() < 100.0F;
    }

    private void finish() {
        this.finished = true;
        this.slider.setDeltaMovement(Vec3.ZERO);
    }

    @Override
    public void stop() {
        this.sliding = false;
        this.destination = null;
        this.velocity = 0.0F;
        this.slider.setTargetPoint(null);
        this.slider.setDeltaMovement(Vec3.ZERO);
        // The new delay is what makes canUse fail until the boss may slide again.
        this.slider.setMoveDelay(this.slider.calculateMoveDelay());
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Runs tick on every game tick, so speed and sweeps update each tick.
        return true;
    }
}
