/*
 * Falling stone chunk entity. Each tick it adds gravity and moves, and on the server it damages
 * players caught along its path. It then breaks apart once it lands, collides, passes 120 ticks of
 * age or drops below the world floor. configure sets the owning SliderII and a synced sentry flag;
 * that flag picks the block state used for particles and decides whether impact spawns a Sentry
 * aimed at the owner's target. Owner, victims, age and the finished flag go to NBT, so a reloaded
 * piece keeps its hit list and a finished one discards itself.
 */
package com.beldavel.aether_dungeon_plus.entity;

import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.aether.entity.AetherEntityTypes;
import com.aetherteam.aether.entity.monster.dungeon.Sentry;
import com.beldavel.aether_dungeon_plus.config.SliderIIConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class SliderDebris extends Entity {
    /**
     * Synced boolean that state() reads to choose sentry stone over carved stone.
     */
    private static final EntityDataAccessor<Boolean> SENTRY = SynchedEntityData.defineId(SliderDebris.class, EntityDataSerializers.BOOLEAN);
    /**
     * Resolved through the server level each tick; while null, or unloaded, hits count as
     * falling-block damage instead of a mob attack.
     */
    private UUID owner;
    /**
     * Makes impact run at most once, even if its trigger conditions hold again.
     */
    private boolean finished;
    /**
     * Players already hit; Set.add returning false on a repeat is what stops a second hit in later
     * ticks.
     */
    private final Set<UUID> victims = new HashSet<>();

    public SliderDebris(EntityType<? extends SliderDebris> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(SENTRY, false);
    }

    /**
     * Without this call, owner stays null and the piece is plain carved stone that spawns nothing.
     */
    public void configure(SliderII slider, boolean sentry) {
        this.owner = slider.getUUID();
        this.entityData.set(SENTRY, sentry);
    }

    public BlockState state() {
        return (this.entityData.get(SENTRY) ? AetherBlocks.SENTRY_STONE.get() : AetherBlocks.CARVED_STONE.get()).defaultBlockState();
    }

    @Override
    public void tick() {
        super.tick();
        // The box is taken before moving so the swept area spans start to end. For example,
        // falling 0.5 gives a 0.65 wide, 1.15 tall region, grown by 0.1 on each side.
        AABB before = this.getBoundingBox();
        // Gravity of 0.04 per tick with no drag, so from rest the piece falls 0.4 per tick after
        // 10 ticks.
        this.setDeltaMovement(this.getDeltaMovement().add(0.0, -0.04, 0.0));
        this.move(MoverType.SELF, this.getDeltaMovement());

        if (this.level() instanceof ServerLevel level) {
            Entity source = this.owner == null ? null : level.getEntity(this.owner);
            // Each player is hit at most once, anywhere along this tick's swept path.
            for (Player player : this.level().getEntitiesOfClass(Player.class, before.minmax(this.getBoundingBox()).inflate(0.1), candidate -> !candidate.isSpectator() && !candidate.isCreative())) {
                if (this.victims.add(player.getUUID())) {
                    // A living owner gets the kill credit as a mob attack; otherwise the damage is
                    // a falling block caused by this entity.
                    player.hurt(source instanceof LivingEntity living ? this.damageSources().mobAttack(living) : this.damageSources().fallingBlock(this), SliderIIConfig.DEBRIS_DAMAGE.get().floatValue());
                }
            }
            // The age cap of 120 ticks and the world-floor check end pieces that never land.
            if (this.onGround() || this.horizontalCollision || this.verticalCollision || this.tickCount > 120 || this.getY() < this.level().getMinBuildHeight()) {
                this.impact(level, source);
            }
        }
    }

    private void impact(ServerLevel level, Entity source) {
        if (this.finished) return;
        this.finished = true;
        BlockState state = this.state();
        level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, this.blockPosition(), Block.getId(state));
        // Pieces lost below the world floor only discard; a Sentry appears only at a real landing
        // height.
        if (this.entityData.get(SENTRY) && this.getY() >= level.getMinBuildHeight()) {
            Sentry sentry = AetherEntityTypes.SENTRY.get().create(level);
            if (sentry != null) {
                // The Sentry spawns 0.1 above the piece, facing a random yaw.
                sentry.moveTo(this.getX(), this.getY() + 0.1, this.getZ(), this.random.nextFloat() * 360.0F, 0.0F);
                sentry.finalizeSpawn(level, level.getCurrentDifficultyAt(BlockPos.containing(this.position())), MobSpawnType.MOB_SUMMONED, null);
                // The new Sentry inherits the boss's current target, so it engages at once.
                if (source instanceof SliderII boss) sentry.setTarget(boss.getTarget());
                level.addFreshEntity(sentry);
            }
        }
        this.discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putBoolean("Sentry", this.entityData.get(SENTRY));
        tag.putBoolean("Finished", this.finished);
        // Age is saved so the 120-tick limit carries on after a reload rather than restarting.
        tag.putInt("Age", this.tickCount);
        if (this.owner != null) tag.putUUID("Owner", this.owner);
        ListTag list = new ListTag();
        for (UUID uuid : this.victims) {
            CompoundTag victim = new CompoundTag();
            victim.putUUID("UUID", uuid);
            list.add(victim);
        }
        tag.put("Victims", list);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.entityData.set(SENTRY, tag.getBoolean("Sentry"));
        this.finished = tag.getBoolean("Finished");
        this.tickCount = tag.getInt("Age");
        if (tag.hasUUID("Owner")) this.owner = tag.getUUID("Owner");
        ListTag list = tag.getList("Victims", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            if (list.getCompound(i).hasUUID("UUID")) this.victims.add(list.getCompound(i).getUUID("UUID"));
        }
        // A piece saved after impact is removed on load instead of ticking again.
        if (this.finished) this.discard();
    }
}
