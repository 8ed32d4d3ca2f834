/*
 * Checks two server-side rules on one shared server. The first is which blocks a boss death leaves
 * behind in the dungeon dimension and in the overworld. kill places a boss at a point, optionally
 * over a stone block, kills it with one hit and returns the block position it died in. The second
 * builds damage sources from a Sentry and applies them to a Sentry Guardian and to a player, none
 * of which are added to the level.
 */
package com.beldavel.aether_dungeon_plus.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherteam.aether.entity.AetherEntityTypes;
import com.aetherteam.aether.entity.monster.dungeon.Sentry;
import com.aetherteam.genesis.entity.GenesisEntityTypes;
import com.aetherteam.genesis.entity.monster.dungeon.boss.SentryGuardian;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.blocks.SliderLabyrinthTotemBlock;
import com.beldavel.aether_dungeon_plus.entity.ADPEntities;
import com.beldavel.aether_dungeon_plus.world.dungeon.SliderLabyrinthDungeonGenerator;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 12 and 13: boss deaths in the dungeon leave a totem; listed dungeon mobs do not hurt each other. */
class BossEventsTest {
    /**
     * The dungeon level and overworld reached through this one server are shared by both tests,
     * which is why the kills use separate spots (x 0.5 or 40.5, y 100 or 150).
     */
    private static MinecraftServer server;

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(Files.createTempDirectory("adp-events"), Dist.DEDICATED_SERVER);
        server = new MinecraftServer(17L);
    }

    private static BlockPos kill(EntityType<? extends LivingEntity> type, ServerLevel level, double x, double y, boolean floor) {
        // z is fixed at 0.5, so every kill lands in the z = 0 column.
        BlockPos at = BlockPos.containing(x, y, 0.5);
        // The stone goes one block below the death block, so the boss dies standing on ground.
        if (floor) level.setBlock(at.below(), Blocks.STONE.defaultBlockState(), 2);
        LivingEntity boss = type.create(level);
        boss.moveTo(x, y, 0.5, 0, 0);
        level.addFreshEntity(boss);
        // A single 10000-point genericKill hit. The next line requires the boss to be removed by
        // this call alone, with no ticks run.
        boss.hurt(level.damageSources().genericKill(), 10000.0F);
        assertTrue(boss.isRemoved());
        return at;
    }

    @Test
    void sliderDeathsInTheDungeonLeaveATotemOneLowerOverAirAndNoneElsewhere() {
        ServerLevel dungeon = SliderLabyrinthDungeonGenerator.getDungeonLevel(server);
        BlockPos onFloor = kill(ADPEntities.SLIDER_II.get(), dungeon, 0.5, 100, true);
        // When the boss dies on a floor, the totem takes the death block itself.
        assertTrue(dungeon.getBlockState(onFloor).is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get()));
        BlockPos overAir = kill(ADPEntities.SLIDER_II.get(), dungeon, 0.5, 150, false);
        // When the boss dies over air, the totem lands one block lower.
        assertTrue(dungeon.getBlockState(overAir.below()).is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get()));

        // A death of the Aether's own Slider in the dungeon also leaves a totem.
        kill(AetherEntityTypes.SLIDER.get(), dungeon, 40.5, 150, false);
        List<BlockPos> totems = new ArrayList<>();
        // Scans y 140 to 160 in the x 40, z 0 column. Exactly two totem blocks must turn up, at y
        // 149 and y 150, with the lower half at y 149.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(40, 140, 0), new BlockPos(40, 160, 0))) {
            // immutable() is needed because betweenClosed reuses one mutable position for every
            // step.
            if (dungeon.getBlockState(p).is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get())) totems.add(p.immutable());
        }
        assertEquals(List.of(new BlockPos(40, 149, 0), new BlockPos(40, 150, 0)), totems);
        assertEquals(DoubleBlockHalf.LOWER, dungeon.getBlockState(totems.getFirst()).getValue(SliderLabyrinthTotemBlock.HALF));

        // The same kill in the overworld leaves the death block as air and the stone floor
        // untouched.
        BlockPos overworld = kill(ADPEntities.SLIDER_II.get(), server.overworld(), 0.5, 100, true);
        assertTrue(server.overworld().getBlockState(overworld).isAir());
        assertTrue(server.overworld().getBlockState(overworld.below()).is(Blocks.STONE));
    }

    @Test
    void dungeonMobsSpareEachOtherButStillHurtPlayers() {
        ServerLevel level = server.overworld();
        Sentry sentry = AetherEntityTypes.SENTRY.get().create(level);
        SentryGuardian guardian = GenesisEntityTypes.SENTRY_GUARDIAN.get().create(level);
        ServerPlayer player = new ServerPlayer(server, level);

        // A Sentry's mob attack on the Sentry Guardian is refused and does no damage.
        assertFalse(guardian.hurt(level.damageSources().mobAttack(sentry), 4.0F));
        assertEquals(guardian.getMaxHealth(), guardian.getHealth());
        // The same kind of source still hurts a player by the full 4.
        assertTrue(player.hurt(level.damageSources().mobAttack(sentry), 4.0F));
        assertEquals(player.getMaxHealth() - 4.0F, player.getHealth());
    }
}
