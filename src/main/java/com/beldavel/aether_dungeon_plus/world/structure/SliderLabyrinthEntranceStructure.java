/*
 * Places the entrance2 template as one rigid, unrotated pool-element piece, centred on the chunk
 * and resting on the ocean-floor heightmap. The placement is skipped when the template would fall
 * below the minimum build height or extend above the maximum build height. All the work besides
 * the height check is deferred to the generation stub's piece builder.
 */
package com.beldavel.aether_dungeon_plus.world.structure;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class SliderLabyrinthEntranceStructure extends Structure {
	public static final MapCodec<SliderLabyrinthEntranceStructure> CODEC =
			simpleCodec(SliderLabyrinthEntranceStructure::new);
	/**
	 * The same template as SliderLabyrinthEntrancePiece, so WIDTH and HEIGHT must agree with that
	 * piece's sizes.
	 */
	private static final String TEMPLATE_ID = "aether_dungeon_plus:bronze_labyrinth/entrance2";
	private static final int WIDTH = 7;
	private static final int HEIGHT = 14;
	/**
	 * Built directly rather than looked up in a registry; it removes structure blocks from the
	 * placed template.
	 */
	private static final Holder<StructureProcessorList> PROCESSORS = Holder.direct(
			new StructureProcessorList(List.of(BlockIgnoreProcessor.STRUCTURE_BLOCK)));

	public SliderLabyrinthEntranceStructure(StructureSettings settings) {
		super(settings);
	}

	@Override
	public StructureType<?> type() {
		return ADPBronzeDungeonStructure.SLIDER_LABYRINTH_ENTRANCE.get();
	}

	@Override
	public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
		ChunkPos chunk = context.chunkPos();
		// Chunk x=3 has minimum block X 48, giving centre 56.
		int centerX = chunk.getMinBlockX() + 8;
		int centerZ = chunk.getMinBlockZ() + 8;
		// Subtracting one turns the first free height into the topmost blocking block, which the
		// template's base row replaces.
		int groundY = context.chunkGenerator().getBaseHeight(centerX, centerZ,
				Heightmap.Types.OCEAN_FLOOR_WG, context.heightAccessor(), context.randomState()) - 1;
		if (groundY < context.heightAccessor().getMinBuildHeight()
				|| groundY + HEIGHT > context.heightAccessor().getMaxBuildHeight()) {
			return Optional.empty();
		}

		// WIDTH / 2 is 3 in integer division, so a centre of 56 gives columns 53 to 59 with 56 in
		// the middle.
		BlockPos origin = new BlockPos(centerX - WIDTH / 2, groundY, centerZ - WIDTH / 2);
		return Optional.of(new GenerationStub(origin, builder -> {
			StructureTemplateManager templates = context.structureTemplateManager();
			// RIGID keeps the template unchanged instead of fitting it to the terrain.
			StructurePoolElement element = StructurePoolElement.single(TEMPLATE_ID, PROCESSORS)
					.apply(StructureTemplatePool.Projection.RIGID);
			Rotation rotation = Rotation.NONE;
			// Depth 0 and no rotation; the element supplies its own box at the origin, and
			// existing water does not waterlog placed blocks.
			builder.addPiece(new PoolElementStructurePiece(templates, element, origin, 0, rotation,
					element.getBoundingBox(templates, origin, rotation), LiquidSettings.IGNORE_WATERLOGGING));
		}));
	}
}
