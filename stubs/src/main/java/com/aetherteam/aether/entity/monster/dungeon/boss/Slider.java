// Stand-in for The Aether's Slider boss: sleeps until a player hurts it, collides and crushes, and moves by its motion each tick.
package com.aetherteam.aether.entity.monster.dungeon.boss;

import com.aetherteam.aether.client.AetherSoundEvents;
import com.aetherteam.aether.entity.monster.dungeon.boss.goal.CollideGoal;
import com.aetherteam.aether.entity.monster.dungeon.boss.goal.CrushGoal;
import com.aetherteam.nitrogen.entity.BossMob;
import com.aetherteam.nitrogen.entity.BossRoomTracker;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Slider extends Mob implements BossMob<Slider> {
    /** The locked dungeon blocks and what they become once the Slider is beaten. */
    public static final Map<Block, Function<BlockState, BlockState>> DUNGEON_BLOCK_CONVERSIONS = new HashMap<>();
    private static final EntityDataAccessor<Boolean> DATA_AWAKE = SynchedEntityData.defineId(Slider.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> DATA_HURT_ANGLE = SynchedEntityData.defineId(Slider.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_HURT_ANGLE_X = SynchedEntityData.defineId(Slider.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_HURT_ANGLE_Z = SynchedEntityData.defineId(Slider.class, EntityDataSerializers.FLOAT);
    private Component bossName = Component.literal("Slider");
    private BossRoomTracker<Slider> dungeon;
    private int moveDelay;

    public Slider(EntityType<? extends Slider> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_AWAKE, false);
        builder.define(DATA_HURT_ANGLE, 0.0F);
        builder.define(DATA_HURT_ANGLE_X, 0.0F);
        builder.define(DATA_HURT_ANGLE_Z, 0.0F);
    }

    @Override
    protected void registerGoals() {
        // Only the collide and crush goals are added here; The Aether's Slider also adds a move
        // goal that slides it toward its target.
        goalSelector.addGoal(0, new CollideGoal(this));
        goalSelector.addGoal(1, new CrushGoal(this));
    }

    public boolean isAwake() { return entityData.get(DATA_AWAKE); }
    public void setAwake(boolean awake) { entityData.set(DATA_AWAKE, awake); }
    public int getMoveDelay() { return moveDelay; }
    public void setMoveDelay(int moveDelay) { this.moveDelay = moveDelay; }
    /** The stand-in keeps no slide of its own; Slider II's move goal holds its target and direction. */
    public void setTargetPoint(Vec3 targetPoint) { }
    public void setMoveDirection(Direction moveDirection) { }
    public float getHurtAngle() { return entityData.get(DATA_HURT_ANGLE); }
    public void setHurtAngle(float angle) { entityData.set(DATA_HURT_ANGLE, angle); }
    public float getHurtAngleX() { return entityData.get(DATA_HURT_ANGLE_X); }
    public float getHurtAngleZ() { return entityData.get(DATA_HURT_ANGLE_Z); }
    public boolean isCritical() { return getHealth() < getMaxHealth() / 2.0F; }
    public float getMaxVelocity() { return 2.5F; }
    public float getVelocityIncrease() { return isCritical() ? 0.045F : 0.035F; }
    public SoundEvent getMoveSound() { return AetherSoundEvents.ENTITY_SLIDER_MOVE.get(); }
    public SoundEvent getCollideSound() { return AetherSoundEvents.ENTITY_SLIDER_COLLIDE.get(); }
    public Component getBossName() { return bossName; }
    @Override public void setBossName(Component name) { bossName = name; }
    @Override public BossRoomTracker<Slider> getDungeon() { return dungeon; }
    @Override public void setDungeon(BossRoomTracker<Slider> dungeon) { this.dungeon = dungeon; }

    /** Ticks to wait between slides: shorter once critical. */
    public int calculateMoveDelay() {
        return isCritical() ? 3 + getRandom().nextInt(4) : 6 + getRandom().nextInt(7);
    }

    /** Slides head for the target's position. */
    public Vec3 findTargetPoint() {
        return getTarget() == null ? null : getTarget().position();
    }

    /** The direction of the largest component of the offset. */
    public static Direction calculateDirection(double x, double y, double z) {
        if (Math.abs(x) >= Math.abs(y) && Math.abs(x) >= Math.abs(z)) return x > 0 ? Direction.EAST : Direction.WEST;
        if (Math.abs(y) >= Math.abs(z)) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /**
     * Any attack by a player wakes the boss and deals its damage in this stub, unlike The Aether's
     * Slider, which takes no damage unless struck with a suitable tool such as a pickaxe.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.getEntity() instanceof Player player && !isAwake()) {
            setAwake(true);
            setTarget(player);
        }
        boolean hurt = super.hurt(source, amount);
        if (hurt && source.getEntity() != null) {
            Vec3 away = position().subtract(source.getEntity().position()).normalize();
            entityData.set(DATA_HURT_ANGLE_X, (float) away.z);
            entityData.set(DATA_HURT_ANGLE_Z, (float) away.x);
            setHurtAngle(0.7F);
        }
        return hurt;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (isAwake() && moveDelay > 0) moveDelay--;
        move(MoverType.SELF, getDeltaMovement());
    }

    /** Puts the boss back to sleep, as when its fight is abandoned. */
    public void reset() {
        setAwake(false);
        setTarget(null);
        setDeltaMovement(Vec3.ZERO);
        moveDelay = 0;
    }

    /**
     * Only the awake flag and the move delay are saved here; The Aether's Slider also saves its
     * boss name and dungeon room, so in this stub those are lost on reload.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Awake", isAwake());
        tag.putInt("MoveDelay", moveDelay);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setAwake(tag.getBoolean("Awake"));
        moveDelay = tag.getInt("MoveDelay");
    }
}
