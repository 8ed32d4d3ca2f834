/*
 * Runs a server and client together, with totems placed in the labyrinth level, and follows the
 * looping drone sounds the client's sound manager starts. Only sounds played after setup count,
 * which drones() finds by the list size saved in start(). The first test checks one drone: it
 * rises from near silence to full volume beside a totem, falls to about half further away, and
 * stops once the player is far off. The second checks that moving between two totems stops the old
 * drone and starts the new one, and that removing the new totem stops it too.
 */
package com.beldavel.aether_dungeon_plus.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.client.sound.AetherBlockSound;
import com.beldavel.aether_dungeon_plus.world.dungeon.SliderLabyrinthDungeonGenerator;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 9: one looping drone for the nearest totem, fading with distance, stopping when the player walks away. */
class TotemAmbienceTest {
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private Minecraft minecraft;
    /**
     * Size of the played-sound list right after joining, so drones() ignores anything played
     * earlier.
     */
    private int playedBefore;

    @BeforeEach
    void start() throws Exception {
        ModLoader.load(Files.createTempDirectory("adp-ambience"), Dist.CLIENT);
        server = new MinecraftServer(19L);
        minecraft = Minecraft.getInstance();
        minecraft.joinServer(server);
        // Totems and the player go in the labyrinth level, not the overworld.
        level = SliderLabyrinthDungeonGenerator.getDungeonLevel(server);
        playedBefore = minecraft.getSoundManager().getPlayedSounds().size();
    }

    private BlockPos totem(int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        // Sets only the lower half. onPlace adds the top at y 65.
        level.setBlock(pos, ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(), 3);
        return pos;
    }

    private void standAt(double x) {
        // The player is created on the first call in each test and only moved after that.
        if (player == null) {
            player = new ServerPlayer(server, level);
            level.addFreshEntity(player);
        }
        // z 0.5 keeps the player on the totems' row, so x alone sets the distance.
        player.setPos(x, 64, 0.5);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            minecraft.tick();
        }
    }

    private List<AetherBlockSound> drones() {
        var played = minecraft.getSoundManager().getPlayedSounds();
        // Only AetherBlockSound instances count as drones, kept in the order they were played.
        return played.subList(playedBefore, played.size()).stream().filter(AetherBlockSound.class::isInstance).map(AetherBlockSound.class::cast).toList();
    }

    @Test
    void droneStartsSilentRisesToFullVolumeByTheTotemFallsWithDistanceAndStopsWhenThePlayerLeaves() {
        totem(0);
        standAt(2.5);
        tick(1);
        assertEquals(1, drones().size());
        // After one tick the drone has started, but below 0.05 volume.
        assertTrue(drones().getFirst().getVolume() < 0.05F);
        tick(100);
        AetherBlockSound drone = drones().getFirst();
        // After 100 more ticks, with the player 2 blocks from the totem centre at x 0.5, the
        // volume is exactly 1.0.
        assertEquals(1.0F, drone.getVolume());

        standAt(7.5);
        tick(60);
        // Standing at 7.5 puts the player 7 blocks from the centre. The volume settles at 0.5,
        // give or take 0.05.
        assertEquals(0.5F, drone.getVolume(), 0.05F);

        standAt(400.5);
        tick(30);
        // Far away the drone stops. No new drone started along the way, so the count stays at 1.
        assertFalse(minecraft.getSoundManager().isActive(drone));
        assertEquals(1, drones().size());
    }

    @Test
    void theNearestOfTwoTotemsPlaysAndTheOldDroneStoppingLeavesTheNewOnePlaying() {
        BlockPos near = totem(0), far = totem(8);
        standAt(2.5);
        tick(40);
        // At 2.5 the near totem (centre 0.5) is 2 away and the far one (centre 8.5) is 6 away, so
        // only the near one plays.
        assertEquals(List.of(near.getX() + 0.5), drones().stream().map(AetherBlockSound::getX).toList());

        // At 9.5 the far totem is 1 away and the near one 9 away, so the nearest totem changes.
        standAt(9.5);
        tick(60);
        List<AetherBlockSound> drones = drones();
        assertEquals(List.of(near.getX() + 0.5, far.getX() + 0.5), drones.stream().map(AetherBlockSound::getX).toList());
        assertFalse(minecraft.getSoundManager().isActive(drones.get(0)));
        assertTrue(minecraft.getSoundManager().isActive(drones.get(1)));

        // Both halves are cleared so no totem block remains at x 8.
        level.setBlock(far.above(), Blocks.AIR.defaultBlockState(), 3);
        level.setBlock(far, Blocks.AIR.defaultBlockState(), 3);
        tick(40);
        assertFalse(minecraft.getSoundManager().isActive(drones.get(1)));
    }
}
