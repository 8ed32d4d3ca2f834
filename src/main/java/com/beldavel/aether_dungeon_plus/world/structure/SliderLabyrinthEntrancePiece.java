/*
 * A single structure piece that pastes the 7×14×7 entrance2 template, unrotated, with its corner
 * at the piece's minimum corner. postProcess clips the piece box to the chunk being generated, so
 * each chunk pass writes only its own slice, and structure blocks are stripped during placement.
 * No extra save data is written, so a reloaded piece depends only on the bounding box kept by the
 * base class.
 */
package com.beldavel.aether_dungeon_plus.world.structure;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class SliderLabyrinthEntrancePiece extends StructurePiece {
	/**
	 * postProcess throws unless the loaded template has exactly these dimensions.
	 */
	public static final int SIZE_X = 7;
	public static final int SIZE_Z = 7;
	public static final int TEMPLATE_HEIGHT = 14;
	public static final ResourceLocation TEMPLATE_ID = AetherDungeonPlus.locate("bronze_labyrinth/entrance2");

	/**
	 * The random source is ignored; this only delegates.
	 */
	public SliderLabyrinthEntrancePiece(RandomSource random, int x, int y, int z, int dungeonDepth) {
		this(x, y, z, dungeonDepth);
	}

	public SliderLabyrinthEntrancePiece(int x, int y, int z, int dungeonDepth) {
		super(ADPBronzeDungeonPieces.SLIDER_LABYRINTH_ENTRANCE.get(), 0, box(x, y, z, dungeonDepth));
	}

	public SliderLabyrinthEntrancePiece(CompoundTag tag) {
		super(ADPBronzeDungeonPieces.SLIDER_LABYRINTH_ENTRANCE.get(), tag);
	}

	private static BoundingBox box(int x, int y, int z, int dungeonDepth) {
		// With x=100, y=64, z=-20 the box spans (100, 64, -20) to (106, 77, -14), both ends
		// inclusive.
		return new BoundingBox(x, y, z, x + SIZE_X - 1, y + TEMPLATE_HEIGHT - 1, z + SIZE_Z - 1);
	}

	@Override
	protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) { }

	@Override
	public void postProcess(WorldGenLevel level, StructureManager structureManager,
			ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos,
			BlockPos pivot) {
		BoundingBox pieceBounds = getBoundingBox();
		// The intersection of the chunk box and the piece box; any inverted range below means they
		// do not overlap, and nothing is placed.
		int minX = Math.max(chunkBox.minX(), pieceBounds.minX());
		int minY = Math.max(chunkBox.minY(), pieceBounds.minY());
		int minZ = Math.max(chunkBox.minZ(), pieceBounds.minZ());
		int maxX = Math.min(chunkBox.maxX(), pieceBounds.maxX());
		int maxY = Math.min(chunkBox.maxY(), pieceBounds.maxY());
		int maxZ = Math.min(chunkBox.maxZ(), pieceBounds.maxZ());
		if (minX > maxX || minY > maxY || minZ > maxZ) return;

		// The template comes from the server's template manager on every call.
		StructureTemplate template = level.getLevel().getServer().getStructureManager()
				.getOrCreate(TEMPLATE_ID);
		if (template.getSize().getX() != SIZE_X || template.getSize().getY() != TEMPLATE_HEIGHT
				|| template.getSize().getZ() != SIZE_Z) {
			throw new IllegalStateException("Incorrect entrance2.nbt dimensions: " + template.getSize());
		}

		// Restricting placement to the clipped box keeps writes inside the current chunk.
		StructurePlaceSettings settings = new StructurePlaceSettings()
				.setBoundingBox(new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ))
				.addProcessor(BlockIgnoreProcessor.STRUCTURE_BLOCK);
		BlockPos at = new BlockPos(pieceBounds.minX(), pieceBounds.minY(), pieceBounds.minZ());
		// Block.UPDATE_CLIENTS sends the changes to clients.
		template.placeInWorld(level, at, at, settings, random, Block.UPDATE_CLIENTS);
	}
}
