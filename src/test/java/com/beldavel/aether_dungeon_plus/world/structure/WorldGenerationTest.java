/*
 * Checks world generation on a live server in three ways. The entrance feature is placed directly
 * through a FeaturePlaceContext. The entrance and bronze dungeon structures are asked for
 * generation points with hand-built GenerationContexts and their pieces are post-processed into
 * the level. Every registered structure piece type is written to a tag and loaded back through the
 * piece registry. The levels are shared across tests, so each test works at its own coordinates:
 * sites 0, 100, 200 and 300 in the Aether, and chunks (2,3) and (13,-26) in the overworld.
 */
package com.beldavel.aether_dungeon_plus.world.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherteam.aether.block.AetherBlocks;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.feature.ADPFeatures;

import java.nio.file.Files;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 15: the entrance feature and structures place their templates; every registered piece type saves and loads. */
class WorldGenerationTest {
    private static MinecraftServer server;
    private static ServerLevel aether;

    @BeforeAll
    static void start() throws Exception {
        ModLoader.load(Files.createTempDirectory("adp-worldgen"), Dist.DEDICATED_SERVER);
        server = new MinecraftServer(29L);
        // The Aether dimension is looked up by its resource key on the loaded server.
        aether = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("aether", "the_aether")));
    }

    private static void fill(ServerLevel level, BlockPos a, BlockPos b, Block block) {
        for (BlockPos pos : BlockPos.betweenClosed(a, b)) level.setBlock(pos, block.defaultBlockState(), 2);
    }

    /** A 7x7 island top at y 63 around (x, z), with open air above. */
    private static boolean placeOnIsland(ServerLevel level, int x, int z, Block base) {
        // A single 7x7 layer at y 63 centred on (x, z). The feature is placed at y 64, on top of
        // it.
        fill(level, new BlockPos(x - 3, 63, z - 3), new BlockPos(x + 3, 63, z + 3), base);
        // RandomSource seeded with 1, so any random choice the feature makes repeats between runs.
        return ADPFeatures.SLIDER_LABYRINTH_ENTRANCE.get().place(new FeaturePlaceContext<>(level, level.getChunkSource().getGenerator(),
                RandomSource.create(1), new BlockPos(x, 64, z), NoneFeatureConfiguration.INSTANCE));
    }

    private static Structure.GenerationContext context(ServerLevel level, int chunkX, int chunkZ, long seed) {
        // Each call gets a new RandomState and a seeded RandomSource. chunkX and chunkZ are chunk
        // coordinates, not block coordinates.
        return new Structure.GenerationContext(level.getChunkSource().getGenerator(), new RandomState(), server.getStructureManager(),
                RandomSource.create(seed), new ChunkPos(chunkX, chunkZ), level);
    }

    @Test
    void featurePlacesTheEntranceTemplateOnAnAetherIslandWithItsTotem() {
        assertTrue(placeOnIsland(aether, 0, 0, AetherBlocks.AETHER_GRASS_BLOCK.get()));
        // The totem fills both y 64 and y 65 at the centre of the island.
        assertTrue(aether.getBlockState(new BlockPos(0, 64, 0)).is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get()));
        assertTrue(aether.getBlockState(new BlockPos(0, 65, 0)).is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get()));
    }

    @Test
    void featureRefusesOtherDimensionsOverhangsBlockedSitesAndNonIslandBases() {
        // The overworld is refused even with a complete island under the site.
        assertFalse(placeOnIsland(server.overworld(), 0, 0, AetherBlocks.HOLYSTONE.get()));
        fill(aether, new BlockPos(97, 63, 0), new BlockPos(103, 63, 6), AetherBlocks.HOLYSTONE.get());
        // Removing the corner at (103, 63, 6) leaves the holystone base under the site at (100,
        // 64, 3) incomplete.
        aether.setBlock(new BlockPos(103, 63, 6), Blocks.AIR.defaultBlockState(), 2);
        assertFalse(ADPFeatures.SLIDER_LABYRINTH_ENTRANCE.get().place(new FeaturePlaceContext<>(aether, aether.getChunkSource().getGenerator(),
                RandomSource.create(1), new BlockPos(100, 64, 3), NoneFeatureConfiguration.INSTANCE)));
        // A stone block at y 70 above the (200, 200) site blocks it.
        aether.setBlock(new BlockPos(200, 70, 200), Blocks.STONE.defaultBlockState(), 2);
        assertFalse(placeOnIsland(aether, 200, 200, AetherBlocks.HOLYSTONE.get()));
        // Plain stone is not accepted as an island base, and a refused placement leaves the site
        // as air.
        assertFalse(placeOnIsland(aether, 300, 300, Blocks.STONE));
        assertTrue(aether.getBlockState(new BlockPos(300, 64, 300)).isAir());
    }

    @Test
    void entranceStructurePutsOnePieceThatLandsOnTheChunksGround() {
        ServerLevel level = server.overworld();
        // Chunk (2,3) covers blocks x 32 to 47 and z 48 to 63. Filling it with stone from y 60 to
        // 63 puts the ground top at y 63.
        fill(level, new BlockPos(32, 60, 48), new BlockPos(47, 63, 63), Blocks.STONE);
        Structure structure = new SliderLabyrinthEntranceStructure(new Structure.StructureSettings());
        List<StructurePiece> pieces = structure.findGenerationPoint(context(level, 2, 3, 1)).orElseThrow().getPiecesBuilder().build().pieces();
        assertEquals(1, pieces.size());
        // The piece is processed against its own bounding box, for chunk (2,3) with origin zero.
        pieces.getFirst().postProcess(level, level.structureManager(), null, RandomSource.create(1), pieces.getFirst().getBoundingBox(), new ChunkPos(2, 3), BlockPos.ZERO);
        // The totem sits at (40, 64, 56), one above the ground and at (8, 8) inside the chunk.
        assertTrue(level.getBlockState(new BlockPos(40, 64, 56)).is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get()));
    }

    @Test
    void bronzeStructureStartsOnlyOnGridChunksOneTimeInFiveAndItsPiecesBuildALabyrinth() {
        Structure structure = new ADPBronzeDungeonStructure(new Structure.StructureSettings());
        ServerLevel level = server.overworld();
        // 200 seeds, each an index from 1 to 200 multiplied by a fixed constant, wrapping in 64
        // bits.
        List<Long> seeds = LongStream.range(1, 201).map(i -> i * 0x9E3779B97F4A7C15L).boxed().toList();
        // Chunk (13,14) never starts the structure for any of these seeds, while the chunk
        // (13,-26) checked next does for some of them.
        assertTrue(seeds.stream().allMatch(seed -> structure.findGenerationPoint(context(level, 13, 14, seed)).isEmpty()));
        List<Structure.GenerationStub> stubs = seeds.stream()
                .map(seed -> structure.findGenerationPoint(context(level, 13, -26, seed))).flatMap(Optional::stream).toList();
        // Between 20 and 60 starts out of 200 matches a rate of one in five (40 expected) with
        // room for chance.
        assertTrue(stubs.size() >= 20 && stubs.size() <= 60, "about one chunk in five: " + stubs.size());

        List<StructurePiece> pieces = stubs.getFirst().getPiecesBuilder().build().pieces();
        // Every piece is processed against the first piece's bounding box, and the entrance room
        // found next must then hold its totem.
        for (StructurePiece piece : pieces) piece.postProcess(level, level.structureManager(), null, RandomSource.create(3), pieces.getFirst().getBoundingBox(), new ChunkPos(13, -26), BlockPos.ZERO);
        TemplateLabyrinthPieces.Room entrance = pieces.stream().filter(p -> p instanceof TemplateLabyrinthPieces.Room r && r.isEntrance())
                .map(TemplateLabyrinthPieces.Room.class::cast).findFirst().orElseThrow();
        assertTrue(level.getBlockState(entrance.totemPos()).is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get()));
    }

    @Test
    void everyRegisteredPieceTypeSavesAndLoadsBackWithTheSameBoxAndFields() {
        // A Start built from seed 1 at (0,0) supplies its first piece and the shell. The other
        // pieces are hand-made, one for each remaining type.
        ADPBronzeDungeonPieces.Start start = new ADPBronzeDungeonPieces.Start(RandomSource.create(1), 0, 0, server.getStructureManager());
        List<StructurePiece> pieces = List.of(start.pieces.getFirst(), new TemplateLabyrinthPieces.StairLink(start, 0, 40, 0, 2, 44, 12),
                new TemplateLabyrinthPieces.Ramp(start, 0, 40, 0, 12), new TemplateLabyrinthPieces.Tunnel(start, 0, 40, 0, 10, 0),
                new ADPBronzeDungeonPieces.BronzeShellPiece(start.pieces), new SliderLabyrinthEntrancePiece(5, 64, 5, 0));
        StructurePieceSerializationContext context = new StructurePieceSerializationContext(server.getStructureManager());
        for (StructurePiece piece : pieces) {
            CompoundTag saved = piece.createTag(context);
            // The id in the saved tag picks the piece type from the registry, and the loaded piece
            // must match the original in class, box and re-saved tag.
            StructurePiece loaded = BuiltInRegistries.STRUCTURE_PIECE.get(ResourceLocation.parse(saved.getString("id"))).load(context, saved);
            assertEquals(piece.getClass(), loaded.getClass());
            assertEquals(piece.getBoundingBox(), loaded.getBoundingBox());
            assertEquals(saved, loaded.createTag(context));
        }
        Set<ResourceLocation> saved = pieces.stream().map(p -> ResourceLocation.parse(p.createTag(context).getString("id"))).collect(Collectors.toSet());
        // The set of saved ids must equal the set of registered piece types, so a new type added
        // to PIECES without a sample piece in this list fails the test.
        assertEquals(ADPBronzeDungeonPieces.PIECES.getEntries().stream().map(h -> h.getId()).collect(Collectors.toSet()), saved);
    }

    @Test
    void stairLinksRunSouthAndTheShellSpansTheRoomsWithItsMargins() {
        ADPBronzeDungeonPieces.Start start = new ADPBronzeDungeonPieces.Start(RandomSource.create(2), 0, 0, server.getStructureManager());
        // A link that goes from z 12 back to z 0, running north, is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new TemplateLabyrinthPieces.StairLink(start, 0, 40, 12, 0, 44, 0));
        BoundingBox rooms = start.getBoundingBox(), shell = new ADPBronzeDungeonPieces.BronzeShellPiece(start.pieces).getBoundingBox();
        // The shell is the rooms' box grown by 12 on x and z, by 14 below and by 5 above.
        assertEquals(new BoundingBox(rooms.minX() - 12, rooms.minY() - 14, rooms.minZ() - 12, rooms.maxX() + 12, rooms.maxY() + 5, rooms.maxZ() + 12), shell);
    }
}
