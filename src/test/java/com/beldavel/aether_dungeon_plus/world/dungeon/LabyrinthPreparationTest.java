/*
 * Places one labyrinth totem in the overworld, ticks the server until that totem has built its
 * labyrinth in the dungeon dimension, and shares the result with every test. target asks the
 * generator for the prepared dungeon of a totem position and returns null until one exists. near
 * picks dungeon entities of one type within 500 blocks of a labyrinth's spawn. The server, both
 * levels and the first labyrinth are static, so tests that tick further, hurt the boss or add
 * totems change the state that later tests see.
 */
package com.beldavel.aether_dungeon_plus.world.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherteam.genesis.entity.monster.dungeon.boss.LabyrinthEye;
import com.aetherteam.genesis.entity.monster.dungeon.boss.SentryGuardian;
import com.aetherteam.genesis.entity.monster.dungeon.boss.SliderHostMimic;
import com.beldavel.aether_dungeon_plus.blockentity.SliderLabyrinthTotemBlockEntity;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.entity.SliderII;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 4: a totem outside the dungeon, ticked by the server, builds its labyrinth in the dungeon dimension. */
class LabyrinthPreparationTest {
    /**
     * The stacked-totem test reuses this column 7 blocks higher.
     */
    private static final BlockPos TOTEM = new BlockPos(10, 64, 10);
    private static MinecraftServer server;
    private static ServerLevel overworld, dungeon;

    @BeforeAll
    static void buildFirstLabyrinth() throws Exception {
        ModLoader.load(Files.createTempDirectory("adp-labyrinth"), Dist.DEDICATED_SERVER);
        server = new MinecraftServer(5L);
        overworld = server.overworld();
        dungeon = SliderLabyrinthDungeonGenerator.getDungeonLevel(server);
        // Flag 3 updates both neighbours and clients. From here the totem's block entity ticks
        // along with the server.
        overworld.setBlock(TOTEM, ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(), 3);
        // Twenty ticks leave no target yet. The 21st tick, run just below, is the one the first
        // test relies on having built the labyrinth.
        for (int i = 0; i < 20; i++) server.tick();
        assertNull(target(TOTEM), "built before its 21st tick");
        server.tick();
    }

    private static SliderLabyrinthDungeonGenerator.DungeonTarget target(BlockPos totem) {
        // The totem is looked up in the overworld against labyrinths stored in the dungeon level.
        return SliderLabyrinthDungeonGenerator.getPreparedDungeonForTotem(null, overworld, dungeon, totem);
    }

    /** The entities of one kind within 500 blocks of a labyrinth's spawn (labyrinths lie 1024 blocks apart). */
    private static <T extends Entity> List<T> near(BlockPos spawn, Class<T> type) {
        // Squared distance is compared with 500 squared, which avoids a square root.
        return dungeon.getAllEntities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.distanceToSqr(spawn.getX(), spawn.getY(), spawn.getZ()) < 500 * 500).toList();
    }

    @Test
    void totemBuildsItsLabyrinthWithEntranceBossesMarkerAndWall() {
        SliderLabyrinthDungeonGenerator.DungeonTarget target = target(TOTEM);
        assertNotNull(target);
        BlockPos spawn = target.spawnPos();
        // The entrance totem sits 3 blocks north of the spawn, at z minus 3.
        assertTrue(dungeon.getBlockState(spawn.offset(0, 0, -3)).is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get()), "entrance totem");
        // A bedrock marker sits at y 2, one block in from the chunk's minimum x and z.
        assertTrue(dungeon.getBlockState(new BlockPos(target.chunkPos().getMinBlockX() + 1, 2, target.chunkPos().getMinBlockZ() + 1)).is(Blocks.BEDROCK));

        List<SliderII> sliders = near(spawn, SliderII.class);
        assertEquals(1, sliders.size());
        assertNotNull(sliders.getFirst().getDungeon());
        // The check uses endsWith so that any prefix on the displayed boss name is allowed.
        assertTrue(sliders.getFirst().getBossName().getString().endsWith("Slider II"), sliders.getFirst().getBossName().getString());
        // Each of the three other bosses must appear exactly once near this labyrinth.
        for (Class<? extends Mob> boss : List.of(SentryGuardian.class, SliderHostMimic.class, LabyrinthEye.class)) {
            assertEquals(1, near(spawn, boss).size(), boss.getSimpleName());
        }
        assertNotNull(near(spawn, SentryGuardian.class).getFirst().getDungeon());

        BlockState wall = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("aether_genesis", "blood_moss_holystone")).defaultBlockState();
        boolean wallBelow = false;
        for (BlockPos pos = spawn; pos.getY() > dungeon.getMinBuildHeight() && !wallBelow; pos = pos.below()) {
            // Walks straight down from the spawn until the wall is found or the build floor is
            // reached. The == test works because block states are shared instances.
            wallBelow = dungeon.getBlockState(pos) == wall;
        }
        assertTrue(wallBelow, "outer wall under the entrance");
    }

    @Test
    void sliderIISlidesBreakNoneOfItsRoomWallsAndItStaysInside() {
        SliderII boss = near(target(TOTEM).spawnPos(), SliderII.class).getFirst();
        AABB room = boss.getDungeon().roomBounds();
        // AABB maxima are the far block edges while betweenClosed is inclusive, so 1 is taken off
        // each maximum to stay inside the room.
        Iterable<BlockPos> box = BlockPos.betweenClosed(BlockPos.containing(room.minX, room.minY, room.minZ), BlockPos.containing(room.maxX - 1, room.maxY - 1, room.maxZ - 1));
        int shellBlocks = 0;
        // Counts the room's non-air blocks before the fight.
        for (BlockPos pos : box) if (!dungeon.getBlockState(pos).isAir()) shellBlocks++;

        ServerPlayer player = new ServerPlayer(server, dungeon);
        player.setPos(boss.getX(), boss.getY(), boss.getZ());
        dungeon.addFreshEntity(player);
        boss.hurt(dungeon.damageSources().playerAttack(player), 1.0F);
        // Four points, each 1.5 blocks in from one wall and level with the boss on the other axis,
        // so every 100-tick phase draws the boss toward a different wall.
        double[][] walls = {{room.minX + 1.5, boss.getZ()}, {room.maxX - 1.5, boss.getZ()}, {boss.getX(), room.minZ + 1.5}, {boss.getX(), room.maxZ - 1.5}};
        for (double[] wall : walls) {
            player.setPos(wall[0], boss.getY(), wall[1]);
            for (int i = 0; i < 100; i++) {
                // Health is refilled on every tick, so the player survives all 400 ticks.
                player.setHealth(player.getMaxHealth());
                server.tick();
            }
        }
        // The player is discarded so it does not linger in the shared dungeon for later tests.
        player.discard();
        assertTrue(room.contains(boss.position()));
        // More than 2000 solid blocks shows the count covers real walls and not a nearly empty
        // box.
        assertTrue(shellBlocks > 2000);
        int left = 0;
        for (BlockPos pos : box) if (!dungeon.getBlockState(pos).isAir()) left++;
        // An equal count before and after means no block in the room was broken.
        assertEquals(shellBlocks, left);
    }

    @Test
    void stackedTotemsShareALabyrinthOtherColumnsGetTheirOwnAndNoneIsBuiltTwice() {
        // A position 7 blocks up the same column resolves to the same labyrinth chunk, even though
        // no totem is placed there.
        assertEquals(target(TOTEM).chunkPos(), target(TOTEM.offset(0, 7, 0)).chunkPos());
        BlockPos other = new BlockPos(300, 64, -200);
        overworld.setBlock(other, ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(), 3);
        // 230 ticks is far beyond the 21 that the first totem needed.
        for (int i = 0; i < 230; i++) server.tick();
        assertNotEquals(target(TOTEM).chunkPos(), target(other).chunkPos());
        // Each labyrinth still holds exactly one Slider II, so the first labyrinth was not built a
        // second time.
        assertEquals(1, near(target(TOTEM).spawnPos(), SliderII.class).size());
        assertEquals(1, near(target(other).spawnPos(), SliderII.class).size());
    }

    @Test
    void totemInsideTheDungeonPreparesNothing() {
        // A totem position inside the dungeon level itself prepares nothing and returns false.
        assertFalse(SliderLabyrinthDungeonGenerator.prepareDungeonForTotem(dungeon, dungeon, new BlockPos(0, 100, 0)));
    }

    @Test
    void preparedFlagSurvivesSaveAndLoadSoALoadedTotemNeverBuilds() {
        BlockState state = ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState();
        // Saving the block entity of the totem that has already built carries its prepared flag
        // into the tag.
        CompoundTag saved = ((SliderLabyrinthTotemBlockEntity) overworld.getBlockEntity(TOTEM)).saveWithoutMetadata(server.registryAccess());
        BlockPos fresh = new BlockPos(-700, 64, 900);
        // The loaded entity gets a fresh position that has no labyrinth, so any build would show
        // up there as a target.
        SliderLabyrinthTotemBlockEntity loaded = new SliderLabyrinthTotemBlockEntity(fresh, state);
        loaded.loadWithComponents(saved, server.registryAccess());
        // The static tick is called directly 30 times, more than the 21 a new totem needs, and the
        // entity is never added to the level.
        for (int i = 0; i < 30; i++) SliderLabyrinthTotemBlockEntity.tick(overworld, fresh, state, loaded);
        assertNull(target(fresh));
    }
}
