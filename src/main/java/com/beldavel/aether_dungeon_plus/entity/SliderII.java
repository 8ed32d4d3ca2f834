/*
 * Runs a Slider-style boss with four weapon-holding arms and three timed special attacks: an arm
 * thrust at range, a burst of lightning-knife rings, and a rise to the ceiling that drops debris.
 * Each attack is a goal that writes its kind into the synced ACTION value and advances ACTION_TIME
 * every tick, and the shared tick routine dispatches to tickRanged, tickKnifeBurst or tickCeiling.
 * endSpecial returns ACTION to 0 and starts the shared cooldown. Arms get their weapons from
 * config once, on the server, and can lose them when a thrust is blocked; with all four gone the
 * boss enrages. Weapons, rage and the knife cooldown are kept in save data.
 */
package com.beldavel.aether_dungeon_plus.entity;

import com.aetherteam.aether.client.AetherSoundEvents;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import com.aetherteam.aether.entity.monster.dungeon.boss.goal.CollideGoal;
import com.aetherteam.aether.entity.monster.dungeon.boss.goal.CrushGoal;
import com.aetherteam.aether.entity.monster.dungeon.boss.goal.SliderMoveGoal;
import com.aetherteam.aether.entity.projectile.weapon.ThrownLightningKnife;
import com.beldavel.aether_dungeon_plus.config.SliderIIConfig;
import com.beldavel.aether_dungeon_plus.entity.goal.SliderIICollideGoal;
import com.beldavel.aether_dungeon_plus.entity.goal.SliderIIMoveGoal;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SliderII extends Slider {
	/**
	 * Current special: 0 none, 1 ranged thrust, 2 ceiling ascent, 3 ceiling descent, 4 knife
	 * burst. It is synced so client-side code such as the culling box can read it.
	 */
	private static final EntityDataAccessor<Integer> ACTION =
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.INT);
	/**
	 * Ticks since the action began. Goals add one each tick, and waiting or re-aiming resets it to
	 * 0.
	 */
	private static final EntityDataAccessor<Integer> ACTION_TIME =
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.INT);
	/**
	 * Index into FACES of the arm doing the current thrust.
	 */
	private static final EntityDataAccessor<Integer> ARM =
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.INT);
	/**
	 * Target's horizontal distance minus 0.7, at least 1.25, set by prepareRanged.
	 */
	private static final EntityDataAccessor<Float> REACH =
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.FLOAT);
	/**
	 * Degrees the thrust turns away from the arm's own face, wrapped to -180..180.
	 */
	private static final EntityDataAccessor<Float> AIM =
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.FLOAT);
	/**
	 * Set once every arm is empty. Only readAdditionalSaveData writes it back to false.
	 */
	private static final EntityDataAccessor<Boolean> RAGE =
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Mirrors waitingForRangedPath so the client can see the boss holding a re-aim.
	 */
	private static final EntityDataAccessor<Boolean> AIM_WAITING =
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.BOOLEAN);
	/**
	 * One stack per arm. Slot i belongs to the arm facing FACES[i].
	 */
	private static final List<EntityDataAccessor<ItemStack>> WEAPONS = List.of(
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.ITEM_STACK),
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.ITEM_STACK),
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.ITEM_STACK),
			SynchedEntityData.defineId(SliderII.class, EntityDataSerializers.ITEM_STACK)
	);
	/**
	 * Arm order used by ARM, WEAPONS and attackDirection.
	 */
	public static final Direction[] FACES = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

	/**
	 * Stops the config roll from running more than once. It is saved so a reloaded boss keeps its
	 * arms.
	 */
	private boolean weaponsInitialized;
	/**
	 * Ticks before any timed attack may start. endSpecial refills it from config.
	 */
	private int specialCooldown = 40;
	/**
	 * homeY and ceilingY mark the start and top of the ceiling attack. previousTip is last tick's
	 * tip distance, so the damage sweep covers the segment the tip moved through.
	 */
	private double homeY, ceilingY, previousTip;
	/**
	 * Fixed when the thrust is prepared, so the arm keeps its line even if the target moves.
	 */
	private Vec3 plannedOrigin = Vec3.ZERO, plannedDirection = Vec3.ZERO;
	/**
	 * Entity ids already damaged by the current thrust, so each player is hit at most once per
	 * thrust.
	 */
	private final Set<Integer> hitEntities = new HashSet<>();
	private boolean obstructionHandled;
	/**
	 * Kept so the replacement crush goal can refuse to run mid-slide.
	 */
	private SliderIIMoveGoal slideGoal;
	/**
	 * continuousRanged repeats thrusts while the target stays valid. rangedHit ends a combo after
	 * a landed hit. waitingForRangedPath holds the arm while no clear line exists.
	 */
	private boolean continuousRanged, rangedHit, waitingForRangedPath;
	/**
	 * comboTarget is the target a combo began on. trackedTarget is the entity whose circling is
	 * being measured.
	 */
	private UUID comboTarget, trackedTarget;
	private Vec3 lastTargetPosition;
	/**
	 * Per-tick angle samples. Their sum is kept in circleAngle.
	 */
	private final Deque<Double> circleSamples = new ArrayDeque<>();
	private double circleAngle;
	/**
	 * knifeCooldown starts at 200 ticks. rangedAimWait counts ticks spent waiting for a clear
	 * path.
	 */
	private int knifeCooldown = 200, knifeRingsFired, knifeRingLimit, rangedAimWait;

	public SliderII(EntityType<? extends SliderII> type, Level level) {
		super(type, level);
		setBossName(Component.literal("Slider II"));
	}

	/**
	 * 500 max health and 8 attack damage on top of the base mob attributes.
	 */
	public static AttributeSupplier.Builder attributes() {
		return Slider.createMobAttributes().add(Attributes.MAX_HEALTH, 500.0).add(Attributes.ATTACK_DAMAGE, 8.0);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(ACTION, 0);
		builder.define(ACTION_TIME, 0);
		builder.define(ARM, 0);
		builder.define(REACH, 0.0F);
		builder.define(AIM, 0.0F);
		builder.define(RAGE, false);
		builder.define(AIM_WAITING, false);
		for (EntityDataAccessor<ItemStack> key : WEAPONS) builder.define(key, ItemStack.EMPTY);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		goalSelector.removeAllGoals(g -> g instanceof CollideGoal || g instanceof CrushGoal || g instanceof SliderMoveGoal);
		goalSelector.addGoal(1, new SliderIICollideGoal(this));
		goalSelector.addGoal(2, new CrushGoal(this) {
			@Override
			public boolean canUse() {
				return action() == 0 && !slideGoal.isSliding() && super.canUse();
			}
		});
		slideGoal = new SliderIIMoveGoal(this);
		goalSelector.addGoal(6, slideGoal);
		goalSelector.addGoal(0, new RangedWeaponAttackGoal());
		goalSelector.addGoal(0, new KnifeSpecialAttackGoal());
		goalSelector.addGoal(0, new CeilingAttackGoal());
	}

	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
										MobSpawnType reason, @Nullable SpawnGroupData data) {
		SpawnGroupData result = super.finalizeSpawn(level, difficulty, reason, data);
		setBossName(Component.literal("Slider II"));
		initializeWeapons();
		setHealth(getMaxHealth());
		return result;
	}

	/**
	 * Out-of-range indexes are clamped, so arm 5 reads slot 3.
	 */
	public ItemStack weapon(int arm) {
		return entityData.get(WEAPONS.get(Mth.clamp(arm, 0, 3)));
	}
	public int action() {
		return entityData.get(ACTION);
	}
	/**
	 * Adds the partial tick so client animation moves smoothly between ticks.
	 */
	public float actionTime(float partial) {
		return entityData.get(ACTION_TIME) + partial;
	}
	public int activeArm() {
		return entityData.get(ARM);
	}
	public float reach() {
		return entityData.get(REACH);
	}
	public float aimYaw() {
		return entityData.get(AIM);
	}
	public boolean isWaitingForRangedPath() {
		return entityData.get(AIM_WAITING);
	}
	/**
	 * The base yaw comes from the arm's face, and the aim offset is added to it. NORTH has step
	 * (0,-1), so yaw 0 gives (0,0,-1). EAST has step (1,0), so atan2(-1,0) = -π/2 gives (1,0,0).
	 */
	public Vec3 attackDirection() {
		Direction face = FACES[activeArm()];
		double yaw = Math.atan2(-face.getStepX(), -face.getStepZ()) + aimYaw() * Mth.DEG_TO_RAD;
		return new Vec3(-Math.sin(yaw), 0.0, -Math.cos(yaw));
	}
	@Override
	public AABB getBoundingBoxForCulling() {
		if (action() == 4) return getBoundingBox().expandTowards(0, 1.25, 0).inflate(0.5, 0, 0.5);
		return action() == 1
				? getBoundingBox().minmax(new AABB(muzzle(), muzzle().add(attackDirection().scale(reach() + 1.5)))).inflate(0.5)
				: super.getBoundingBoxForCulling();
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (action() == 4 && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
		return super.hurt(source, amount);
	}
	public int knifeRingLimit() {
		return knifeRingLimit;
	}
	public boolean isEnraged() {
		return entityData.get(RAGE);
	}
	@Override
	public boolean isCritical() {
		return entityData.get(RAGE) || super.isCritical();
	}
	@Override
	public float getVelocityIncrease() {
		return isEnraged() ? 0.06F : super.getVelocityIncrease();
	}
	@Override
	public int calculateMoveDelay() {
		return isEnraged() ? 1 + getRandom().nextInt(2) : Math.max(1, (super.calculateMoveDelay() + 1) / 2);
	}

	/**
	 * Server only, and only once. Up to four config ids are read in order. An unparsable,
	 * unregistered or missing id leaves that arm empty. Non-empty stacks may be enchanted at level
	 * 30 with ENCHANT_CHANCE. If config yields no weapons, the closing updateRage enrages the boss
	 * at once.
	 */
	private void initializeWeapons() {
		if (weaponsInitialized || level().isClientSide) return;
		weaponsInitialized = true;
		List<? extends String> ids = SliderIIConfig.WEAPONS.get();
		for (int i = 0; i < 4; i++) {
			ItemStack stack = ItemStack.EMPTY;
			if (i < ids.size()) {
				ResourceLocation id = ResourceLocation.tryParse(ids.get(i));
				if (id != null && BuiltInRegistries.ITEM.containsKey(id)) {
					stack = new ItemStack(BuiltInRegistries.ITEM.get(id));
				}
			}
			if (!stack.isEmpty() && random.nextDouble() < SliderIIConfig.ENCHANT_CHANCE.get()) {
				stack = EnchantmentHelper.enchantItem(random, stack, 30, registryAccess(), Optional.empty());
			}
			entityData.set(WEAPONS.get(i), stack);
		}
		updateRage();
	}
	// Enrages once all four arms have lost their weapons.
	private void updateRage() {
		boolean unarmed = true;
		for (int i = 0; i < 4; i++) unarmed &= weapon(i).isEmpty();
		// The sound and the move-delay reset happen only on the transition, because RAGE then
		// stays true.
		if (unarmed && !isEnraged()) {
			entityData.set(RAGE, true);
			playSound(SoundEvents.IRON_GOLEM_DAMAGE, 1.5F, 0.6F);
			setMoveDelay(0);
		}
	}

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide) return;
		initializeWeapons();
		if (specialCooldown > 0) specialCooldown--;
		if (knifeCooldown > 0) knifeCooldown--;
		observeCircling();
		if (!isAwake() || isDeadOrDying()) endSpecial();
	}
	@Override
	public void reset() {
		super.reset();
		endSpecial();
		clearCircleTracking();
	}

	private Vec3 muzzle() {
		return position().add(0, getBbHeight() * 0.5, 0);
	}
	private boolean validRangedTarget() {
		LivingEntity target = getTarget();
		// Creative and spectator players are never targeted by the specials.
		return target != null && target.isAlive() && !target.isRemoved()
				&& (!(target instanceof Player player) || (!player.isCreative() && !player.isSpectator()));
	}
	/**
	 * Horizontal distance must lie between max(MIN_RANGE, FAR_DISTANCE) and MAX_RANGE. This choice
	 * starts a repeating thrust combo.
	 */
	private boolean farTarget() {
		if (!validRangedTarget()) return false;
		double distance = getTarget().position().subtract(position()).horizontalDistance();
		return distance >= Math.max(SliderIIConfig.MIN_RANGE.get(), SliderIIConfig.FAR_DISTANCE.get())
				&& distance <= SliderIIConfig.MAX_RANGE.get();
	}
	private void clearCircleTracking() {
		trackedTarget = null;
		lastTargetPosition = null;
		circleSamples.clear();
		circleAngle = 0.0;
	}
	// Sums the target's angular movement around the boss over a sliding window of ticks.
	private void observeCircling() {
		if (!isAwake() || !validRangedTarget()) {
			clearCircleTracking();
			return;
		}
		LivingEntity target = getTarget();
		// A new target restarts tracking, and its first tick only records the position.
		if (!target.getUUID().equals(trackedTarget)) {
			clearCircleTracking();
			trackedTarget = target.getUUID();
			lastTargetPosition = target.position();
			return;
		}

		Vec3 now = target.position();
		Vec3 movement = now.subtract(lastTargetPosition);
		lastTargetPosition = now;
		Vec3 radius = now.subtract(position());
		double r2 = radius.horizontalDistanceSqr();
		double angle = 0.0;
		// A sample counts only when the target is 2.5 to 10 blocks away horizontally, moved at
		// most 3 blocks this tick and is within 2 blocks vertically. Otherwise the sample is 0.
		if (r2 >= 6.25 && r2 <= 100.0 && movement.horizontalDistanceSqr() <= 9.0 && Math.abs(radius.y) <= 2.0) {
			// The cross product divided by r² is the small angle in radians swept around the boss,
			// and its sign gives the direction. Radius (5,0,0) with movement (0,0,0.5) gives
			// 2.5/25 = 0.1 rad, about 5.7°.
			angle = (radius.x * movement.z - radius.z * movement.x) / r2;
		}
		circleSamples.addLast(angle);
		circleAngle += angle;
		// Dropping old samples keeps circleAngle the net sweep over the last CIRCLE_WINDOW ticks,
		// so back-and-forth motion cancels out.
		while (circleSamples.size() > SliderIIConfig.CIRCLE_WINDOW.get()) {
			circleAngle -= circleSamples.removeFirst();
		}
	}
	private boolean circlingTarget() {
		return Math.abs(circleAngle) * Mth.RAD_TO_DEG >= SliderIIConfig.CIRCLE_DEGREES.get();
	}
	/**
	 * Steps 0.2 at a time from 1.15 out, beyond the boss's own body, testing a 0.46-wide box for
	 * block collisions. Unloaded chunks count as blocked. A distance under 1.15 tests nothing and
	 * returns true.
	 */
	private boolean clearPath(Vec3 from, Vec3 direction, double distance) {
		for (double d = 1.15; d <= distance; d += 0.2) {
			Vec3 point = from.add(direction.scale(d));
			if (!level().hasChunkAt(BlockPos.containing(point))) return false;
			if (level().getBlockCollisions(this, new AABB(point, point).inflate(0.23)).iterator().hasNext()) return false;
		}
		return true;
	}

	private boolean prepareRanged() {
		LivingEntity target = getTarget();
		// Enraged bosses have no weapons to thrust with.
		if (!validRangedTarget() || isEnraged()) return false;
		Vec3 origin = muzzle();
		Vec3 delta = target.getBoundingBox().getCenter().subtract(origin);
		double distance = delta.horizontalDistance();
		// The target's centre must also be within 1.1 blocks of muzzle height.
		if (distance < SliderIIConfig.MIN_RANGE.get() || distance > SliderIIConfig.MAX_RANGE.get() || Math.abs(delta.y) > 1.1) return false;

		Vec3 direction = new Vec3(delta.x, 0.0, delta.z).normalize();
		// The arm whose face is nearest the target's direction strikes. It fails if that arm is
		// empty or the line is blocked to 0.35 past the target.
		Direction face = Direction.getNearest(direction.x, 0.0, direction.z);
		int arm = 0;
		for (int i = 0; i < 4; i++) if (FACES[i] == face) arm = i;
		if (weapon(arm).isEmpty() || !clearPath(origin, direction, distance + 0.35)) return false;

		// State is written only after every check passes, so a failed attempt leaves the previous
		// plan in place.
		plannedOrigin = origin;
		plannedDirection = direction;
		entityData.set(ARM, arm);
		// A target 6 away gives reach 5.3.
		entityData.set(REACH, (float) Math.max(1.25, distance - 0.7));
		float worldYaw = (float) Math.atan2(-direction.x, -direction.z);
		float faceYaw = (float) Math.atan2(-face.getStepX(), -face.getStepZ());
		// Direction (0.5,0,-0.866) is nearest NORTH. worldYaw is -30° and faceYaw is 0, so AIM is
		// -30, and attackDirection rebuilds (0.5,0,-0.866).
		entityData.set(AIM, Mth.wrapDegrees((worldYaw - faceYaw) * Mth.RAD_TO_DEG));
		return true;
	}

	private boolean prepareCeiling() {
		homeY = getY();
		// Probes upward in 0.5 steps up to 18. The first blocked step sets ceilingY half a step
		// below it, at the last free height. Fewer than 2 blocks of headroom, an unloaded chunk or
		// no ceiling within 18 all fail.
		for (double dy = 0.5; dy <= 18.0; dy += 0.5) {
			AABB raised = getBoundingBox().move(0, dy, 0);
			if (!level().hasChunkAt(BlockPos.containing(getX(), raised.maxY, getZ()))) return false;
			if (level().getBlockCollisions(this, raised).iterator().hasNext()) {
				if (dy < 2.0) return false;
				ceilingY = getY() + dy - 0.5;
				return true;
			}
		}
		return false;
	}

	// Arm extension over time: extends from tick 5 to 16, holds until 22, then retracts.
	public static float extension(float tick) {
		// Tick 10.5 gives 0.5, tick 28 gives 0.5 while retracting, and from tick 34 the arm is
		// fully in.
		if (tick < 5.0F) return 0.0F;
		if (tick <= 16.0F) return Mth.clamp((tick - 5.0F) / 11.0F, 0.0F, 1.0F);
		if (tick <= 22.0F) return 1.0F;
		return Mth.clamp(1.0F - (tick - 22.0F) / 12.0F, 0.0F, 1.0F);
	}

	private void tickRanged() {
		int time = entityData.get(ACTION_TIME);
		setDeltaMovement(Vec3.ZERO);
		// Re-set every tick, so the move delay cannot run down during the thrust.
		setMoveDelay(5);
		if (continuousRanged) {
			// A combo stops if the target changes, becomes invalid, or leaves the range or height
			// band, or if the arm is empty or the boss enrages.
			boolean cancel = !validRangedTarget() || !getTarget().getUUID().equals(comboTarget) || isEnraged()
					|| weapon(activeArm()).isEmpty()
					|| Math.abs(getTarget().getBoundingBox().getCenter().y - muzzle().y) > 1.1
					|| getTarget().position().subtract(position()).horizontalDistance() < SliderIIConfig.MIN_RANGE.get()
					|| getTarget().position().subtract(position()).horizontalDistance() > SliderIIConfig.MAX_RANGE.get();
			if (cancel) {
				endSpecial();
				return;
			}
		}
		if (waitingForRangedPath) {
			entityData.set(ACTION_TIME, 0);
			// While waiting, the clock stays at 0 and aiming is retried every 10 ticks.
			if (++rangedAimWait % 10 == 0 && prepareRanged()) {
				resetRangedStrike();
			}
			return;
		}
		float progress = extension(time);
		// Tip distance from the origin. It is 1.15 at rest, and fully out it is distance + 0.2:
		// reach 5.3 gives 6.2.
		double tip = Math.max(1.15, -0.5 + (reach() + 0.5) * progress + 0.9);

		// Checked once per thrust. A blocked tip may cost the weapon, which drops just behind the
		// last tip or breaks with a sound. A kept weapon in a combo skips ahead to tick 22 to
		// retract and retry.
		if (time >= 5 && !obstructionHandled && !clearPath(plannedOrigin, plannedDirection, tip)) {
			obstructionHandled = true;
			boolean lost = random.nextDouble() < SliderIIConfig.LOSS_CHANCE.get();
			if (lost) {
				ItemStack removed = weapon(activeArm()).copy();
				entityData.set(WEAPONS.get(activeArm()), ItemStack.EMPTY);
				Vec3 drop = plannedOrigin.add(plannedDirection.scale(Math.max(1.15, previousTip - 0.5)));
				if (random.nextDouble() < SliderIIConfig.DROP_CHANCE.get()) {
					ItemEntity item = spawnAtLocation(removed);
					if (item != null) {
						item.setPos(drop);
						item.setDeltaMovement(0.0, 0.08, 0.0);
					}
				} else playSound(SoundEvents.ITEM_BREAK, 1.0F, 1.0F);
				updateRage();
			}
			if (lost || !continuousRanged) {
				endSpecial();
				return;
			}
			entityData.set(ACTION_TIME, 22);
			return;
		}

		// Damage only while extending or holding, ticks 5–22. A broad box around the segment moved
		// this tick is filtered by an exact clip against each player's box grown by 0.35.
		if (time >= 5 && time <= 22 && !obstructionHandled && !weapon(activeArm()).isEmpty()) {
			Vec3 from = plannedOrigin.add(plannedDirection.scale(Math.max(1.05, previousTip)));
			Vec3 to = plannedOrigin.add(plannedDirection.scale(tip));
			AABB sweep = new AABB(from, to).inflate(0.45);
			for (Player player : level().getEntitiesOfClass(Player.class, sweep, p -> !p.isCreative() && !p.isSpectator())) {
				if (hitEntities.contains(player.getId())) continue;
				AABB box = player.getBoundingBox().inflate(0.35);
				if (box.contains(from) || box.contains(to) || box.clip(from, to).isPresent()) {
					hitEntities.add(player.getId());
					DamageSource source = damageSources().mobAttack(this);
					// Damage comes from the weapon's attack modifiers, then enchantments adjust
					// it. Knockback gets the reversed strike direction, so the player is pushed
					// along the strike.
					float damage = weaponDamage(weapon(activeArm()));
					damage = EnchantmentHelper.modifyDamage((ServerLevel) level(), weapon(activeArm()), player, source, damage);
					if (player.hurt(source, damage)) {
						rangedHit = true;
						EnchantmentHelper.doPostAttackEffectsWithItemSource((ServerLevel) level(), player, source, weapon(activeArm()));
						player.knockback(0.7, -plannedDirection.x, -plannedDirection.z);
					}
				}
			}
		}
		previousTip = tip;

		// Tick 35 is just past full retraction. A combo that missed and still has its weapon
		// re-aims, or waits for a clear line. Otherwise the boss returns to idle with no move
		// delay.
		if (time >= 35) {
			if (continuousRanged && !rangedHit && !weapon(activeArm()).isEmpty()) {
				if (prepareRanged()) {
					resetRangedStrike();
				} else {
					waitingForRangedPath = true;
					entityData.set(AIM_WAITING, true);
					rangedAimWait = 0;
					entityData.set(ACTION_TIME, 0);
				}
			}
			else {
				endSpecial();
				setMoveDelay(0);
			}
		}
	}
	private void resetRangedStrike() {
		entityData.set(ACTION_TIME, 0);
		hitEntities.clear();
		obstructionHandled = false;
		rangedHit = false;
		waitingForRangedPath = false;
		// 1.15 matches the smallest tip distance.
		previousTip = 1.15;
		entityData.set(AIM_WAITING, false);
		rangedAimWait = 0;
	}

	public static float lidOpening(float time, boolean enraged) {
		// Opens over 15 ticks and closes over the 15 ticks after closeStart. Normal close begins
		// at 32 and ends at 47, enraged 56 to 71, matching the burst end ticks. At tick 40,
		// normal, the lid is (47-40)/15 ≈ 0.47 open.
		float closeStart = enraged ? 56.0F : 32.0F;
		return Math.min(
				Mth.clamp(time / 15.0F, 0.0F, 1.0F),
				Mth.clamp((closeStart + 15.0F - time) / 15.0F, 0.0F, 1.0F)
		);
	}
	private void startKnifeBurst() {
		knifeRingsFired = 0;
		// isCritical includes rage, so an enraged boss fires 3 rings.
		knifeRingLimit = isCritical() ? 3 : 1;
		knifeCooldown = SliderIIConfig.KNIFE_COOLDOWN.get();
		playSound(SoundEvents.SHULKER_OPEN, 1.5F, 0.6F);
	}
	private void tickKnifeBurst() {
		setDeltaMovement(Vec3.ZERO);
		setMoveDelay(5);
		int time = entityData.get(ACTION_TIME);
		// At most one ring per tick, at ticks 20, 32 and 44.
		if (knifeRingsFired < knifeRingLimit && time >= 20 + knifeRingsFired * 12) {
			fireKnifeRing(knifeRingsFired++);
		}
		if (time >= (knifeRingLimit == 3 ? 71 : 47)) {
			playSound(SoundEvents.SHULKER_CLOSE, 1.5F, 0.6F);
			endSpecial();
		}
	}
	private void fireKnifeRing(int ring) {
		if (!(level() instanceof ServerLevel)) return;
		int count = SliderIIConfig.KNIVES_PER_RING.get();
		for (int i = 0; i < count; i++) {
			// Each ring is rotated by a third of the spacing so successive rings interleave.
			double angle = Math.PI * 2.0 * (i + ring / 3.0) / count;
			double x = Math.cos(angle), z = Math.sin(angle);
			// Dividing by the larger of |x| and |z| puts spawn points on a square around the body,
			// not a circle. At 45° the radius grows by about 1.41.
			double radius = (getBbWidth() * 0.1875 + 0.25 + 0.02) / Math.max(Math.abs(x), Math.abs(z));
			Vec3 pos = position().add(x * radius, getBbHeight() * 1.0625, z * radius);
			if (!level().hasChunkAt(BlockPos.containing(pos))) continue;
			ThrownLightningKnife knife = new ThrownLightningKnife(this, level());
			knife.setPos(pos);
			knife.shoot(x, 0.0, z, SliderIIConfig.KNIFE_SPEED.get().floatValue(), 0.0F);
			level().addFreshEntity(knife);
		}
		playSound(AetherSoundEvents.ITEM_LIGHTNING_KNIFE_SHOOT.get(), 2.0F, 0.8F);
	}

	public static float weaponDamage(ItemStack stack) {
		// An array and a one-element flag stand in for locals the lambda cannot reassign.
		double[] values = {1.0, 0.0, 1.0};
		boolean[] found = {false};
		stack.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
			if (!attribute.equals(Attributes.ATTACK_DAMAGE)) return;
			found[0] = true;
			switch (modifier.operation()) {
				case ADD_VALUE -> values[0] += modifier.amount();
				case ADD_MULTIPLIED_BASE -> values[1] += modifier.amount();
				case ADD_MULTIPLIED_TOTAL -> values[2] *= 1.0 + modifier.amount();
			}
		});
		// Follows the attribute formula: (1 + additions) × (1 + base multipliers) × each (1 +
		// total multiplier), plus WEAPON_BASE_DAMAGE. A +6 sword gives 7 + base. A stack with no
		// attack-damage modifier gets FALLBACK_DAMAGE.
		return (float) (found[0]
				? SliderIIConfig.WEAPON_BASE_DAMAGE.get() + values[0] * (1.0 + values[1]) * values[2]
				: SliderIIConfig.FALLBACK_DAMAGE.get());
	}

	private void tickCeiling() {
		int time = entityData.get(ACTION_TIME);
		setMoveDelay(5);
		if (action() == 2) {
			// Ten still ticks before the rise.
			if (time < 10) {
				setDeltaMovement(Vec3.ZERO);
				return;
			}
			double remain = ceilingY - getY();
			// && binds tighter than ||, so a collision counts only after tick 12. Reaching within
			// 0.08 of ceilingY or hitting tick 70 also ends the rise.
			if (remain <= 0.08 || verticalCollision && time > 12 || time >= 70) {
				makeDebris();
				entityData.set(ACTION, 3);
				entityData.set(ACTION_TIME, 0);
				setDeltaMovement(0.0, -0.18, 0.0);
				playSound(getCollideSound(), 2.5F, 0.7F);
			}
			else setDeltaMovement(0.0, Math.min(0.95, remain), 0.0);
		}
		else {
			// The descent ends at homeY, at a collision after tick 3, or after tick 80. Speed is
			// kept between 0.08 and 0.8 per tick.
			if (getY() <= homeY + 0.08 || verticalCollision && time > 3 || time > 80) endSpecial();
			else setDeltaMovement(0.0, -Math.min(0.8, Math.max(0.08, getY() - homeY)), 0.0);
		}
	}
	private void makeDebris() {
		int count = SliderIIConfig.DEBRIS_COUNT.get();
		for (int i = 0; i < count; i++) {
			// Even angles with up to 0.2 rad of jitter, 2.5 to 7.5 blocks out, just below the top
			// of the body.
			double angle = Math.PI * 2.0 * i / count + random.nextDouble() * 0.2;
			double radius = 2.5 + random.nextDouble() * 5.0;
			Vec3 pos = new Vec3(getX() + Math.cos(angle) * radius, getY() + getBbHeight() - 0.9, getZ() + Math.sin(angle) * radius);
			if (!level().hasChunkAt(BlockPos.containing(pos))) continue;
			// Each piece moves down 0.75 at a time, up to five times, to get free of blocks.
			// Pieces still blocked are skipped.
			for (int j = 0; j < 5 && !level().noCollision(new AABB(pos, pos).inflate(0.36)); j++) {
				pos = pos.add(0, -0.75, 0);
			}
			if (!level().noCollision(new AABB(pos, pos).inflate(0.36))) continue;
			SliderDebris debris = ADPEntities.SLIDER_DEBRIS.get().create(level());
			if (debris == null) continue;
			// The flag is true for about 5% of pieces.
			debris.configure(this, random.nextFloat() < 0.05F);
			debris.setPos(pos);
			debris.setDeltaMovement(Math.cos(angle) * 0.045, -0.02, Math.sin(angle) * 0.045);
			level().addFreshEntity(debris);
		}
	}
	private void endSpecial() {
		// tick calls this every tick while asleep, so returning early when idle stops the cooldown
		// from being refilled again and again.
		if (action() == 0) return;
		entityData.set(ACTION, 0);
		entityData.set(ACTION_TIME, 0);
		setDeltaMovement(Vec3.ZERO);
		setTargetPoint(null);
		specialCooldown = SliderIIConfig.ATTACK_COOLDOWN.get();
		continuousRanged = false;
		waitingForRangedPath = false;
		comboTarget = null;
		entityData.set(AIM_WAITING, false);
	}

	private abstract class TimedAttackGoal extends Goal {
		/**
		 * The ACTION value this goal drives.
		 */
		private final int kind;

		private TimedAttackGoal(int kind) {
			this.kind = kind;
			setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}
		protected boolean ready() {
			// Every timed attack needs action 0 and the shared cooldown, so only one runs at a
			// time.
			return isAwake() && !isDeadOrDying() && validRangedTarget() && specialCooldown <= 0 && action() == 0;
		}
		protected boolean idle() {
			// Nearly still and between slides.
			return getDeltaMovement().lengthSqr() <= 0.003 && getMoveDelay() > 0;
		}
		@Override
		public void start() {
			entityData.set(ACTION, kind);
			entityData.set(ACTION_TIME, 0);
			setTargetPoint(null);
			setDeltaMovement(Vec3.ZERO);
		}
		@Override
		public boolean canContinueToUse() {
			// Setting ACTION elsewhere, including to 0 in endSpecial, ends the goal; the ceiling
			// goal keeps running through its descent (action 3).
			return (action() == kind || kind == 2 && action() == 3) && isAwake() && !isDeadOrDying();
		}
		@Override
		public void tick() {
			// Incremented before dispatch, so the first tick handled sees 1.
			entityData.set(ACTION_TIME, entityData.get(ACTION_TIME) + 1);
			if (kind == 1) tickRanged();
			else if (kind == 4) tickKnifeBurst();
			else tickCeiling();
		}
		@Override
		public void stop() {
			// An interrupted goal still leaves the boss idle with its cooldown started.
			endSpecial();
		}
		@Override
		public boolean requiresUpdateEveryTick() {
			// Attack timings count every game tick.
			return true;
		}
	}

	private final class RangedWeaponAttackGoal extends TimedAttackGoal {
		private boolean chooseContinuous;
		private RangedWeaponAttackGoal() {
			super(1);
		}
		@Override
		public boolean canUse() {
			// A far target starts a combo. Otherwise a circling target gets a single thrust. The
			// choice is held until start.
			if (!ready()) return false;
			chooseContinuous = false;
			if (farTarget() && prepareRanged()) return chooseContinuous = true;
			return circlingTarget() && prepareRanged();
		}
		@Override
		public void start() {
			super.start();
			resetRangedStrike();
			continuousRanged = chooseContinuous;
			comboTarget = getTarget().getUUID();
			// Clears the circling sum so the same lap cannot trigger again right away.
			circleSamples.clear();
			circleAngle = 0.0;
			playSound(SoundEvents.CHAIN_PLACE, 1.0F, 0.6F);
		}
	}

	private final class KnifeSpecialAttackGoal extends TimedAttackGoal {
		private KnifeSpecialAttackGoal() {
			super(4);
		}
		@Override
		public boolean canUse() {
			// Needs close range, idleness and the knife cooldown. The random chance is rolled on
			// each check.
			double range = SliderIIConfig.KNIFE_ACTIVATION_DISTANCE.get();
			return ready() && idle() && knifeCooldown <= 0 && distanceToSqr(getTarget()) <= range * range
					&& random.nextDouble() < SliderIIConfig.KNIFE_CHANCE.get();
		}
		@Override
		public void start() {
			super.start();
			startKnifeBurst();
		}
	}

	private final class CeilingAttackGoal extends TimedAttackGoal {
		private CeilingAttackGoal() {
			super(2);
		}
		@Override
		public boolean canUse() {
			// prepareCeiling runs last, so it probes only after the cheaper checks pass, and it
			// sets homeY and ceilingY for the ascent.
			return ready() && idle() && random.nextDouble() < SliderIIConfig.CEILING_CHANCE.get() && prepareCeiling();
		}
		@Override
		public void start() {
			super.start();
			playSound(getMoveSound(), 2.5F, 1.0F);
		}
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("SliderIIWeaponsInitialized", weaponsInitialized);
		tag.putBoolean("SliderIIEnraged", isEnraged());
		tag.putInt("SliderIIKnifeCooldown", knifeCooldown);
		ListTag items = new ListTag();
		for (int i = 0; i < 4; i++) {
			CompoundTag slot = new CompoundTag();
			slot.putInt("Slot", i);
			if (!weapon(i).isEmpty()) slot.put("Item", weapon(i).save(registryAccess()));
			items.add(slot);
		}
		tag.put("SliderIIWeapons", items);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		weaponsInitialized = tag.getBoolean("SliderIIWeaponsInitialized");
		entityData.set(RAGE, tag.getBoolean("SliderIIEnraged"));
		if (tag.contains("SliderIIKnifeCooldown")) knifeCooldown = Math.max(0, tag.getInt("SliderIIKnifeCooldown"));
		ListTag items = tag.getList("SliderIIWeapons", Tag.TAG_COMPOUND);
		for (int i = 0; i < items.size(); i++) {
			CompoundTag slot = items.getCompound(i);
			int index = slot.getInt("Slot");
			if (index >= 0 && index < 4) {
				entityData.set(WEAPONS.get(index), ItemStack.parseOptional(registryAccess(), slot.getCompound("Item")));
			}
		}
		setBossName(Component.literal("Slider II"));
		if (weaponsInitialized) updateRage();
	}
}
