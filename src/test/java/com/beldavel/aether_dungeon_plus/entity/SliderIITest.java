/*
 * Exercises Slider II in a sealed stone room with one player, ticking the real server between
 * checks. Before each test, room() builds a new server, room and player and resets the static boss
 * config: the weapon list goes back to its default, loss chance is set to 1, and knife and ceiling
 * chances are set to 0 unless a test raises them. wokenBoss spawns the boss and wakes it the same
 * way every time. tickUntil then advances the server until a condition holds, after which the
 * tests read the boss's action number, arms and weapons and the player's health. The static damage
 * and animation-curve helpers are checked without a world.
 */
package com.beldavel.aether_dungeon_plus.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherteam.aether.entity.projectile.weapon.ThrownLightningKnife;
import com.beldavel.aether_dungeon_plus.config.SliderIIConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 10: Slider II in a closed stone room with a player, as the server ticks them. */
class SliderIITest {
    /**
     * Both fields are reassigned by room(), before each test and again whenever a test calls
     * room() itself.
     */
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void load() throws Exception {
        // Mod loading happens once for the whole class, while all per-test world state is rebuilt
        // in room().
        ModLoader.load(Files.createTempDirectory("adp-slider"), Dist.DEDICATED_SERVER);
    }

    @BeforeEach
    void room() {
        MinecraftServer server = new MinecraftServer(9L);
        level = server.overworld();
        // Solid stone from (-6,63,-6) to (16,72,6) is hollowed out from (-5,64,-5) to (15,71,5).
        // This leaves one-block walls, a floor at y 63, a ceiling at y 72 and an interior of 21 by
        // 8 by 11 blocks.
        fill(-6, 63, -6, 16, 72, 6, Blocks.STONE);
        fill(-5, 64, -5, 15, 71, 5, Blocks.AIR);
        player = new ServerPlayer(server, level);
        // The player stands 10 blocks east of the boss's spawn point at (0.5, 64, 0.5).
        player.setPos(10.5, 64, 0.5);
        level.addFreshEntity(player);
        // The config values are static, so without this reset a change made by an earlier test
        // would carry into the next one.
        SliderIIConfig.WEAPONS.set(SliderIIConfig.WEAPONS.getDefault());
        SliderIIConfig.LOSS_CHANCE.set(1.0);
        SliderIIConfig.KNIFE_CHANCE.set(0.0);
        SliderIIConfig.CEILING_CHANCE.set(0.0);
    }

    private void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        // betweenClosed includes both corners.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) level.setBlock(pos, block.defaultBlockState(), 2);
    }

    /** Spawned as the final boss template spawns it, then woken by the player's hit. */
    private SliderII wokenBoss(int moveDelay) {
        SliderII boss = ADPEntities.SLIDER_II.get().create(level);
        boss.moveTo(0.5, 64, 0.5, 0, 0);
        boss.finalizeSpawn(level, level.getCurrentDifficultyAt(boss.blockPosition()), MobSpawnType.STRUCTURE, null);
        level.addFreshEntity(boss);
        // A 1-point hit from the player is what wakes the boss, and isAwake is checked straight
        // after this in the first test.
        boss.hurt(level.damageSources().playerAttack(player), 1.0F);
        // The delay is applied after the wake-up hit. Tests pass 200 or 1000 while they wait for a
        // strike, a knife burst or a ceiling attack, and 0 otherwise.
        boss.setMoveDelay(moveDelay);
        return boss;
    }

    private void tickUntil(int maxTicks, java.util.function.BooleanSupplier done) {
        // The condition is checked before every tick, so this may run no ticks at all. Reaching
        // the cap does not fail the test, which is why callers assert afterwards.
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) level.getServer().tick();
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        // isInstance also matches subclasses, and the result is a snapshot of the entities loaded
        // at the moment of the call.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void wokenBossStrikesATargetAtRangeWithTheArmFacingIt() {
        SliderII boss = wokenBoss(200);
        assertTrue(boss.isAwake());
        // Arms 0 to 3 hold the four default weapons in list order.
        assertEquals(List.of("aether:holy_sword", "aether:flaming_sword", "aether:lightning_sword", "aether:vampire_blade"),
                List.of(0, 1, 2, 3).stream().map(i -> BuiltInRegistries.ITEM.getKey(boss.weapon(i).getItem()).toString()).toList());
        // Stops on the first tick on which the player has lost any health.
        tickUntil(120, () -> player.getHealth() < player.getMaxHealth());
        // Action 1 is running when the hit lands, and arm 1 is the arm expected to face a player
        // due east of the boss.
        assertEquals(1, boss.action());
        assertEquals(1, boss.activeArm());
        // The damage is weaponDamage of arm 1's weapon, which by the default list is the flaming
        // sword.
        assertEquals(player.getMaxHealth() - SliderII.weaponDamage(boss.weapon(1)), player.getHealth(), 1.0E-4);
    }

    @Test
    void weaponDamageAddsFlatValuesAndMultipliersOrFallsBack() {
        Item multiplied = new Item(new Item.Properties()
                .mainHandModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.parse("a"), 2.0, AttributeModifier.Operation.ADD_VALUE))
                .mainHandModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.parse("b"), 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE))
                .mainHandModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.parse("c"), 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)));
        // The expected value works out as (1 + 2), times 1 + 0.5, times 1 + 1, which is 9, plus 8,
        // for a total of 17.
        assertEquals(8.0F + 3.0F * 1.5F * 2.0F, SliderII.weaponDamage(new ItemStack(multiplied)));
        // An item with no attack-damage modifier falls back to 20.
        assertEquals(20.0F, SliderII.weaponDamage(new ItemStack(new Item(new Item.Properties()))));
    }

    @Test
    void armExtensionAndLidOpeningFollowTheirTimelines() {
        // The arm is out half way at 10.5, fully out at 20 and back to half at 28, having started
        // from 0 at 4.
        assertEquals(List.of(0.0F, 0.5F, 1.0F, 0.5F), List.of(SliderII.extension(4.0F), SliderII.extension(10.5F),
                SliderII.extension(20.0F), SliderII.extension(28.0F)));
        // At the same time of 47, the lid is shut when the flag is false and fully open when it is
        // true.
        assertEquals(List.of(0.0F, 1.0F), List.of(SliderII.lidOpening(47.0F, false), SliderII.lidOpening(47.0F, true)));
    }

    @Test
    void aNewObstructionCostsTheStrikingArmItsWeaponDroppedOrBroken() {
        // Runs the scenario twice, once where a lost weapon always drops and once where it never
        // does. room() is called again so that each pass gets a fresh server, room and player.
        for (double dropChance : new double[] {1.0, 0.0}) {
            room();
            SliderIIConfig.DROP_CHANCE.set(dropChance);
            SliderII boss = wokenBoss(200);
            // Waits until action 1 is active and actionTime(0) has reached 2, so the strike is
            // already under way when the wall appears.
            tickUntil(120, () -> boss.action() == 1 && boss.actionTime(0) >= 2);
            // A stone wall 3 high and 3 wide at x 4 now stands between the boss at x 0.5 and the
            // player at x 10.5. This is the new obstruction that costs arm 1 its weapon.
            fill(4, 64, -1, 4, 66, 1, Blocks.STONE);
            tickUntil(10, () -> boss.weapon(1).isEmpty());
            assertTrue(boss.weapon(1).isEmpty());
            // The blocked strike does the player no damage.
            assertEquals(player.getMaxHealth(), player.getHealth());
            // With a drop chance of 1 the weapon appears as one ItemEntity and no break sound
            // plays. With 0, nothing drops and the item break sound is recorded.
            assertEquals(dropChance > 0 ? 1 : 0, all(ItemEntity.class).size());
            assertEquals(dropChance == 0, level.getPlayedSounds().contains(SoundEvents.ITEM_BREAK));
        }
    }

    @Test
    void bossWithEveryArmEmptyIsEnragedAndCritical() {
        // An empty weapon list leaves all four arms empty from the moment of spawn.
        SliderIIConfig.WEAPONS.set(List.of());
        SliderII boss = wokenBoss(0);
        assertTrue(boss.isEnraged());
        assertTrue(boss.isCritical());
    }

    @Test
    void knifeBurstFiresARingWhileOnlyBypassingDamageHurts() {
        SliderIIConfig.KNIFE_CHANCE.set(1.0);
        player.setPos(5.5, 64, 0.5);
        SliderII boss = wokenBoss(1000);
        // Action 4 is the knife burst.
        tickUntil(300, () -> boss.action() == 4);
        assertEquals(4, boss.action());
        float health = boss.getHealth();
        // A player attack during the burst is refused and leaves the boss's health unchanged.
        assertFalse(boss.hurt(level.damageSources().playerAttack(player), 5.0F));
        assertEquals(health, boss.getHealth());
        tickUntil(30, () -> !all(ThrownLightningKnife.class).isEmpty());
        // The number of thrown knives must equal the configured ring size.
        assertEquals(SliderIIConfig.KNIVES_PER_RING.get(), all(ThrownLightningKnife.class).size());
        // A genericKill source, unlike the player attack above, is accepted.
        assertTrue(boss.hurt(level.damageSources().genericKill(), 5.0F));
    }

    @Test
    void ceilingAttackNeedsTwoBlocksOfHeadroomThenDropsDebris() {
        SliderIIConfig.CEILING_CHANCE.set(1.0);
        player.setPos(5.5, 64, 0.5);
        // A stone layer at y 67 leaves air only from y 64 to 66, and with that headroom the boss
        // must stay in action 0 for 100 ticks.
        fill(-5, 67, -5, 15, 67, 5, Blocks.STONE);
        SliderII low = wokenBoss(1000);
        tickUntil(100, () -> low.action() != 0);
        assertEquals(0, low.action());
        low.discard();

        // Removing the layer restores the ceiling at y 72.
        fill(-5, 67, -5, 15, 67, 5, Blocks.AIR);
        SliderII high = wokenBoss(1000);
        tickUntil(100, () -> high.action() == 2);
        assertEquals(2, high.action());
        tickUntil(100, () -> !all(SliderDebris.class).isEmpty());
        assertFalse(all(SliderDebris.class).isEmpty());
        // By the time debris exists, the boss has risen above y 66.
        assertTrue(high.getY() > 66);
        int descending = 0;
        // Counts the ticks spent in action 3 and exits on the first tick the action changes.
        for (int i = 0; i < 100 && high.action() == 3; i++, descending++) level.getServer().tick();
        assertTrue(descending > 3, "came down over several ticks");
        assertEquals(0, high.action());
        // The boss is back on the floor at y 64, within 0.08.
        assertEquals(64, high.getY(), 0.08);
    }

    @Test
    void slideBreaksBreakableBlocksAndStopsAtUnbreakableOnes() {
        player.setPos(12.5, 64, 0.5);
        // A stone wall (2 high, 3 wide) at x 3 and a bedrock wall (3 high, 5 wide) at x 7 both
        // stand between the boss at x 0.5 and the player at x 12.5.
        fill(3, 64, -1, 3, 65, 1, Blocks.STONE);
        fill(7, 64, -2, 7, 66, 2, Blocks.BEDROCK);
        SliderII boss = wokenBoss(0);
        // An always-false condition makes this run the full 60 ticks.
        tickUntil(60, () -> false);
        assertTrue(level.getBlockState(new BlockPos(3, 64, 0)).isAir());
        assertTrue(level.getBlockState(new BlockPos(7, 64, 0)).is(Blocks.BEDROCK));
        // An x beyond 3 shows the boss slid through the broken stone, and a box edge at or below 7
        // shows it stopped against the bedrock face.
        assertTrue(boss.getX() > 3.0 && boss.getBoundingBox().maxX <= 7.0, "stopped at the bedrock: " + boss.getX());
    }

    @Test
    void weaponsRageAndKnifeCooldownSurviveSaveAndLoad() {
        // A single configured weapon fills arm 0 only.
        SliderIIConfig.WEAPONS.set(List.of("minecraft:iron_sword"));
        SliderII boss = wokenBoss(0);
        CompoundTag saved = boss.saveWithoutId(new CompoundTag());
        SliderII loaded = ADPEntities.SLIDER_II.get().create(level);
        loaded.load(saved);
        assertEquals(Items.IRON_SWORD, loaded.weapon(0).getItem());
        assertTrue(loaded.weapon(1).isEmpty());
        // With one weapon left the boss is not enraged, so in the second half being enraged after
        // reload must come from the saved tag.
        assertFalse(loaded.isEnraged());
        // The knife cooldown is compared tag to tag, by saving the loaded boss again.
        assertEquals(saved.getInt("SliderIIKnifeCooldown"), loaded.saveWithoutId(new CompoundTag()).getInt("SliderIIKnifeCooldown"));

        SliderIIConfig.WEAPONS.set(List.of());
        // An empty weapon list makes this boss enraged from spawn, as in the all-empty test above.
        CompoundTag enraged = wokenBoss(0).saveWithoutId(new CompoundTag());
        SliderII reloaded = ADPEntities.SLIDER_II.get().create(level);
        reloaded.load(enraged);
        assertTrue(reloaded.isEnraged());
    }
}
