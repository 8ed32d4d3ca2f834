/*
 * Places a bronze dungeon on chunks whose x and z coordinates are both multiples of 13, and only
 * on 20% of rolls there. findGenerationPoint filters the chunk, then anchors the structure at the
 * chunk centre's surface height and defers piece creation to generatePieces. generatePieces builds
 * a room layout from ADPBronzeDungeonPieces.Start, then adds one shell piece covering that whole
 * room list followed by every room. The same deferred register also holds the structure type for
 * the slider labyrinth entrance.
 */
package com.beldavel.aether_dungeon_plus.world.structure;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ADPBronzeDungeonStructure extends Structure {

	/**
	 * simpleCodec reads and writes only the shared structure settings, so this structure has no
	 * extra per-instance fields.
	 */
	public static final MapCodec<ADPBronzeDungeonStructure> CODEC = simpleCodec(ADPBronzeDungeonStructure::new);
	public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(BuiltInRegistries.STRUCTURE_TYPE, AetherDungeonPlus.MODID);
	/**
	 * The outer supplier yields a StructureType whose only method returns CODEC; type() reads this
	 * holder, so STRUCTURE_TYPES must be registered on the mod event bus before any structure
	 * instance is queried.
	 */
	public static final DeferredHolder<StructureType<?>, StructureType<ADPBronzeDungeonStructure>> BRONZE_DUNGEON = STRUCTURE_TYPES.register("bronze_dungeon", () -> () -> CODEC);
	/**
	 * SliderLabyrinthEntranceStructure.type() resolves this holder, so that structure also depends
	 * on this register being attached.
	 */
	public static final DeferredHolder<StructureType<?>, StructureType<SliderLabyrinthEntranceStructure>> SLIDER_LABYRINTH_ENTRANCE = STRUCTURE_TYPES.register("slider_labyrinth_entrance", () -> () -> SliderLabyrinthEntranceStructure.CODEC);

	/**
	 * Keys into the processor-list registry for ordinary, boss and miniboss rooms; they name
	 * entries only and are resolved wherever they are looked up.
	 */
	public static final ResourceKey<StructureProcessorList> NORMAL = ResourceKey.create(Registries.PROCESSOR_LIST, AetherDungeonPlus.locate("bronze_room"));
	public static final ResourceKey<StructureProcessorList> BOSS = ResourceKey.create(Registries.PROCESSOR_LIST, AetherDungeonPlus.locate("bronze_boss_room"));
	public static final ResourceKey<StructureProcessorList> MINIBOSS = ResourceKey.create(Registries.PROCESSOR_LIST, AetherDungeonPlus.locate("bronze_miniboss_room"));

	@Override
	public StructureType<?> type() {
		return BRONZE_DUNGEON.get();
	}

	public ADPBronzeDungeonStructure(StructureSettings settings) {
		super(settings);
	}

	@Override
	public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
		ChunkPos chunkPos = context.chunkPos();
		RandomSource random = context.random();

		// Only generate if on a chunk that's a multiple of 13
		// 20% chance of generating
		if (chunkPos.x % 13 != 0 || chunkPos.z % 13 != 0 || random.nextDouble() >= 0.2)
			return Optional.empty();
		// The modulo test also accepts zero and negative multiples, e.g. chunk (26, -13) passes
		// while (26, 12) does not. The random source that made the 20% roll is passed on, so the
		// room layout continues that same random sequence.
		return onTopOfChunkCenter(context, Heightmap.Types.WORLD_SURFACE_WG, builder -> {
			generatePieces(builder, random, chunkPos, context.structureTemplateManager());
		});
	}

	private static void generatePieces(StructurePiecesBuilder builder, RandomSource random, ChunkPos chunkPos, StructureTemplateManager manager) {
		// Start derives the whole room list from the random source and the chunk coordinates
		// before anything is added to the builder.
		ADPBronzeDungeonPieces.Start start = new ADPBronzeDungeonPieces.Start(random, chunkPos.x, chunkPos.z, manager);
		// The shell piece receives the complete room list and is added ahead of the rooms
		// themselves.
		builder.addPiece(new ADPBronzeDungeonPieces.BronzeShellPiece(start.pieces));
		for (ADPBronzeDungeonPieces.BronzeRoom piece : start.pieces) {
			builder.addPiece(piece);
		}
	}
}
