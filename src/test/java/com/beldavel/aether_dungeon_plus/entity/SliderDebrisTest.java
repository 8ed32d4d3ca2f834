/*
 * Drives a real server through two debris scenarios against one player and one Slider II boss. The
 * first is a piece configured with true and dropped from three blocks above the player, and the
 * second is a piece configured with false and placed just above the player, then saved, discarded
 * and reloaded. The server is ticked directly, so each assertion reads the state after a known
 * number of ticks. The boss passed to configure is the only link to the player, and the test
 * expects the spawned Sentry to target that same player.
 */
package com.beldavel.aether_dungeon_plus.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherteam.aether.entity.monster.dungeon.Sentry;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;

/** Job 11: debris falls, hurts each player once, breaks on impact and a sentry piece spawns a Sentry. */
class SliderDebrisTest {
    @Test
    void debrisHurtsThePlayerOnceBreaksAndSpawnsASentryWithTheBossTarget() throws Exception {
        // Mod loading must come before any registry-backed lookup such as
        // ADPEntities.SLIDER_DEBRIS.get(), and the temp directory gives the loader a fresh game
        // directory on each run.
        ModLoader.load(Files.createTempDirectory("adp-debris"), Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(13L);
        ServerLevel level = server.overworld();
        // Lays a 9x9 stone floor at y 63 (x and z from -4 to 4), so the player at y 64 stands on
        // it and the falling piece has ground to land on. Flag 2 sends the change to clients
        // without neighbour updates.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-4, 63, -4), new BlockPos(4, 63, 4))) level.setBlock(pos, Blocks.STONE.defaultBlockState(), 2);
        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(0.5, 64, 0.5);
        level.addFreshEntity(player);
        SliderII boss = ADPEntities.SLIDER_II.get().create(level);
        boss.moveTo(3.0, 64, 3.0, 0, 0);
        boss.finalizeSpawn(level, level.getCurrentDifficultyAt(boss.blockPosition()), MobSpawnType.STRUCTURE, null);
        // The boss gets its target before the debris is configured with it, because the Sentry is
        // later expected to target this same player.
        boss.setTarget(player);
        level.addFreshEntity(boss);

        SliderDebris debris = ADPEntities.SLIDER_DEBRIS.get().create(level);
        // Only this piece is configured with true, and only this scenario asserts a Sentry spawn.
        debris.configure(boss, true);
        debris.setPos(0.5, 67, 0.5);
        level.addFreshEntity(debris);
        // Stops as soon as the piece is removed and caps at 60 ticks, so a piece that never lands
        // fails the assertion below instead of looping forever.
        for (int i = 0; i < 60 && !debris.isRemoved(); i++) server.tick();

        assertTrue(debris.isRemoved());
        // A loss of exactly 10, not a multiple of it, is what shows that the player was hit only
        // once.
        assertEquals(player.getMaxHealth() - 10.0F, player.getHealth());
        // Searches 3 blocks around the player's box, so a Sentry spawned at the impact point is
        // counted.
        List<Sentry> sentries = level.getEntitiesOfClass(Sentry.class, player.getBoundingBox().inflate(3));
        assertEquals(1, sentries.size());
        assertSame(player, sentries.getFirst().getTarget());

        // Health is reset so that the second scenario's 10-point loss is measured from full
        // health.
        player.setHealth(player.getMaxHealth());
        SliderDebris falling = ADPEntities.SLIDER_DEBRIS.get().create(level);
        falling.configure(boss, false);
        // At y 65.5 the piece already overlaps the player's 1.8-tall box (y 64 to 65.8), so a
        // single tick is enough for the hit.
        falling.setPos(0.5, 65.5, 0.5);
        level.addFreshEntity(falling);
        server.tick();
        assertEquals(player.getMaxHealth() - 10.0F, player.getHealth());
        // The tag is taken after the hit, so the reloaded piece carries whatever the first one
        // saved about its victims.
        CompoundTag saved = falling.saveWithoutId(new CompoundTag());
        falling.discard();
        SliderDebris reloaded = ADPEntities.SLIDER_DEBRIS.get().create(level);
        // load restores the saved position along with the other fields, so no setPos is needed
        // before adding the piece.
        reloaded.load(saved);
        level.addFreshEntity(reloaded);
        player.setHealth(player.getMaxHealth());
        server.tick();
        assertEquals(player.getMaxHealth(), player.getHealth(), "a reloaded piece does not hit its victims again");
    }
}
