/*
 * Registers the structure piece types for a bronze dungeon, each rebuilding its piece from a saved
 * tag, and holds the pieces themselves. Start has TemplateLabyrinthPieces.populate fill its room
 * list, computes the box around all rooms, and gives that box to every room as its dungeon box.
 * BronzeRoom draws a carved-stone shell with an air interior, then cuts air hole boxes. All of its
 * writes are clipped to the chunk being generated, and stairs are reshaped as they are placed.
 * BronzeShellPiece stores the room boxes and an enlarged total box, but its postProcess places no
 * blocks. Helper methods map small meta numbers to dungeon blocks.
 */
package com.beldavel.aether_dungeon_plus.world.structure;

import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.genesis.block.GenesisBlocks;
import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ADPBronzeDungeonPieces {
    
    private ADPBronzeDungeonPieces() {
    }
    
    public static final DeferredRegister<StructurePieceType> PIECES =
            DeferredRegister.create(BuiltInRegistries.STRUCTURE_PIECE, AetherDungeonPlus.MODID);

    /**
     * When saved pieces are reloaded they are looked up by these names. Each lambda ignores the
     * context and builds the piece from its tag alone.
     */
    public static final DeferredHolder<StructurePieceType, StructurePieceType> BRONZE_TEMPLATE =
            PIECES.register("bronze_template", () -> (context, tag) -> new TemplateLabyrinthPieces.Room(tag));

    public static final DeferredHolder<StructurePieceType, StructurePieceType> BRONZE_TEMPLATE_STAIR_LINK =
            PIECES.register("bronze_template_stair_link",
                    () -> (context, tag) -> new TemplateLabyrinthPieces.StairLink(tag));

    public static final DeferredHolder<StructurePieceType, StructurePieceType> BRONZE_TEMPLATE_RAMP =
            PIECES.register("bronze_template_ramp", () -> (context, tag) -> new TemplateLabyrinthPieces.Ramp(tag));

    public static final DeferredHolder<StructurePieceType, StructurePieceType> BRONZE_TEMPLATE_TUNNEL =
            PIECES.register("bronze_template_tunnel", () -> (context, tag) -> new TemplateLabyrinthPieces.Tunnel(tag));

    public static final DeferredHolder<StructurePieceType, StructurePieceType> BRONZE_SHELL =
            PIECES.register("bronze_shell", () -> (context, tag) -> new BronzeShellPiece(tag));

    public static final DeferredHolder<StructurePieceType, StructurePieceType> SLIDER_LABYRINTH_ENTRANCE =
            PIECES.register("slider_labyrinth_entrance",
                    () -> (context, tag) -> new SliderLabyrinthEntrancePiece(tag));


    public static final class Start {
        public final int x;
        public final int z;
        public final LinkedList<BronzeRoom> pieces = new LinkedList<>();
        private BoundingBox boundingBox;

        public Start(RandomSource random, int chunkX, int chunkZ, StructureTemplateManager templateManager) {
            // chunkX << 4 is the chunk's first block column, and + 2 moves two blocks in. For
            // example, chunkX 3 gives x 50.
            this.x = (chunkX << 4) + 2;
            this.z = (chunkZ << 4) + 2;

            // The order matters: the box can only be computed once populate has filled pieces, and
            // it has to exist before it is handed to each room.
            TemplateLabyrinthPieces.populate(this, random, templateManager);
            this.updateBoundingBox();
            this.assignDungeonBoxToPieces();
        }

        public BoundingBox getBoundingBox() {
            return this.boundingBox;
        }

        private void assignDungeonBoxToPieces() {
            for (BronzeRoom piece : this.pieces) {
                piece.setDungeonBox(this.boundingBox);
            }
        }

        private void updateBoundingBox() {
            BoundingBox box = null;

            for (BronzeRoom piece : this.pieces) {
                if (box == null) {
                    box = piece.getBoundingBox();
                } else {
                    box = encapsulate(box, piece.getBoundingBox());
                }
            }

            // With no rooms, the box falls back to a single block at y 30 above (x, z).
            this.boundingBox = box == null ? new BoundingBox(this.x, 30, this.z, this.x, 30, this.z) : box;
        }

        /**
         * Returns the smallest box containing both boxes, taking the per-axis minimum of the mins
         * and maximum of the maxes.
         */
        private static BoundingBox encapsulate(BoundingBox a, BoundingBox b) {
            return new BoundingBox(
                    Math.min(a.minX(), b.minX()),
                    Math.min(a.minY(), b.minY()),
                    Math.min(a.minZ(), b.minZ()),
                    Math.max(a.maxX(), b.maxX()),
                    Math.max(a.maxY(), b.maxY()),
                    Math.max(a.maxZ(), b.maxZ())
            );
        }
    }
    
    /**
     * Meta 1 gives sentry stone and 2 gives trapped carved stone. Any other value, such as 0 or
     * -1, gives carved stone.
     */
    public static BlockState dungeonBlock(int meta) {
        return switch (meta) {
            case 1 -> AetherBlocks.SENTRY_STONE.get().defaultBlockState();
            case 2 -> AetherBlocks.TRAPPED_CARVED_STONE.get().defaultBlockState();
            default -> AetherBlocks.CARVED_STONE.get().defaultBlockState();
        };
    }

    /**
     * Uses the same meta mapping as dungeonBlock, but with Genesis locked divine stones for 1 and
     * the default. Meta 2 still gives Aether trapped carved stone.
     */
    public static BlockState divineDungeonBlock(int meta) {
        return switch (meta) {
            case 1 -> GenesisBlocks.LOCKED_DIVINE_SENTRY_STONE.get().defaultBlockState();
            case 2 -> AetherBlocks.TRAPPED_CARVED_STONE.get().defaultBlockState();
            default -> GenesisBlocks.LOCKED_DIVINE_CARVED_STONE.get().defaultBlockState();
        };
    }

    /**
     * Reshapes the stair at pos and at its four horizontal neighbours, so that stairs placed side
     * by side form corners. Positions above and below are not rechecked.
     */
    public static void updateStairShapesAround(LevelAccessor level, BoundingBox chunkBox, BlockPos pos) {
        updateStairShapeAt(level, chunkBox, pos);
        updateStairShapeAt(level, chunkBox, pos.north());
        updateStairShapeAt(level, chunkBox, pos.south());
        updateStairShapeAt(level, chunkBox, pos.west());
        updateStairShapeAt(level, chunkBox, pos.east());
    }

    /**
     * Positions outside chunkBox are skipped, so neither reads nor writes leave the chunk being
     * generated.
     */
    private static void updateStairShapeAt(LevelAccessor level, BoundingBox chunkBox, BlockPos pos) {
        if (!chunkBox.isInside(pos)) {
            return;
        }

        BlockState state = level.getBlockState(pos);
        if (!isStair(state)) {
            return;
        }

        BlockState shaped = state.setValue(StairBlock.SHAPE, getStairShape(state, level, pos));
        // The block is written only when the computed shape differs from the current one.
        if (shaped != state) {
            level.setBlock(pos, shaped, Block.UPDATE_CLIENTS);
        }
    }

    /**
     * All three properties are required, so the getValue calls in the shape helpers cannot meet a
     * missing property.
     */
    private static boolean isStair(BlockState state) {
        return state.getBlock() instanceof StairBlock
                && state.hasProperty(StairBlock.FACING)
                && state.hasProperty(StairBlock.HALF)
                && state.hasProperty(StairBlock.SHAPE);
    }

    /**
     * Returns false whenever b is not a stair, before the halves are compared.
     */
    private static boolean sameHalfStair(BlockState a, BlockState b) {
        return isStair(b) && a.getValue(StairBlock.HALF) == b.getValue(StairBlock.HALF);
    }

    /**
     * Follows the stair-corner rule. A same-half stair in front, facing across this stair's axis,
     * gives an outer corner; one behind gives an inner corner. The front is checked first, so
     * outer wins when both qualify. For example, a north-facing stair with a west-facing stair to
     * its north gets OUTER_LEFT, because west is counter-clockwise of north.
     */
    private static StairsShape getStairShape(BlockState state, LevelAccessor level, BlockPos pos) {
        Direction facing = state.getValue(StairBlock.FACING);
        Half half = state.getValue(StairBlock.HALF);

        BlockState front = level.getBlockState(pos.relative(facing));
        if (sameHalfStair(state, front)) {
            Direction frontFacing = front.getValue(StairBlock.FACING);
            if (frontFacing.getAxis() != facing.getAxis() && canTakeShape(state, level, pos, frontFacing.getOpposite(), half)) {
                return frontFacing == facing.getCounterClockWise() ? StairsShape.OUTER_LEFT : StairsShape.OUTER_RIGHT;
            }
        }

        BlockState back = level.getBlockState(pos.relative(facing.getOpposite()));
        if (sameHalfStair(state, back)) {
            Direction backFacing = back.getValue(StairBlock.FACING);
            if (backFacing.getAxis() != facing.getAxis() && canTakeShape(state, level, pos, backFacing, half)) {
                return backFacing == facing.getCounterClockWise() ? StairsShape.INNER_LEFT : StairsShape.INNER_RIGHT;
            }
        }

        return StairsShape.STRAIGHT;
    }

    /**
     * The neighbour on the given side prevents the corner only when it is a stair with the same
     * facing and the same half as this stair.
     */
    private static boolean canTakeShape(BlockState state, LevelAccessor level, BlockPos pos, Direction side, Half half) {
        BlockState sideState = level.getBlockState(pos.relative(side));
        return !isStair(sideState)
                || sideState.getValue(StairBlock.FACING) != state.getValue(StairBlock.FACING)
                || sideState.getValue(StairBlock.HALF) != half;
    }
    
    /**
     * Base room piece. Its box is the outer shell, and entrances and holeBoxes are boxes in world
     * coordinates.
     */
    public static abstract class BronzeRoom extends StructurePiece {
        /**
         * This is null for rooms rebuilt from a tag.
         */
        protected final Start whole;
        /**
         * Holds the room this one was linked from at construction. It is not restored when the
         * piece is loaded from a tag.
         */
        protected final List<BronzeRoom> roomsLinkedToTheRoom = new LinkedList<>();
        protected final List<BoundingBox> entrances = new LinkedList<>();
        /**
         * Field initialisers run before the constructor body, so yOffset is still 0 when
         * addEntranceToAllFourWalls runs there. A later change to it does not move the entrance
         * boxes already added.
         */
        protected int yOffset = 0;
        protected final List<BoundingBox> holeBoxes = new LinkedList<>();
        protected BoundingBox dungeonBox;

        protected BronzeRoom(
                StructurePieceType type,
                int depth,
                BronzeRoom roomLinkedTo,
                Start whole,
                BoundingBox box
        ) {
            super(type, depth, box);
            this.whole = whole;

            if (roomLinkedTo != null) {
                this.roomsLinkedToTheRoom.add(roomLinkedTo);
            }

            addEntranceToAllFourWalls();
        }

        /**
         * Entrances are recomputed from the saved bounding box rather than read from the tag. A
         * missing DungeonBox leaves dungeonBox null.
         */
        protected BronzeRoom(StructurePieceType type, CompoundTag tag) {
            super(type, tag);
            this.whole = null;
            addEntranceToAllFourWalls();

            if (tag.contains("DungeonBox")) {
                CompoundTag box = tag.getCompound("DungeonBox");
                this.dungeonBox = new BoundingBox(
                        box.getInt("minX"), box.getInt("minY"), box.getInt("minZ"),
                        box.getInt("maxX"), box.getInt("maxY"), box.getInt("maxZ")
                );
            }

            if (tag.contains("HoleBoxes")) {
                // Entries of any other type than compound are not read.
                ListTag list = tag.getList("HoleBoxes", Tag.TAG_COMPOUND);
                // Missing coordinate keys in an entry read as 0.
                for (int i = 0; i < list.size(); i++) {
                    CompoundTag box = list.getCompound(i);
                    this.holeBoxes.add(new BoundingBox(
                            box.getInt("minX"), box.getInt("minY"), box.getInt("minZ"),
                            box.getInt("maxX"), box.getInt("maxY"), box.getInt("maxZ")
                    ));
                }
            }
        }

        protected void setDungeonBox(BoundingBox dungeonBox) {
            this.dungeonBox = dungeonBox;
        }

        @Override
        protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
            // DungeonBox is saved only when it has been set. HoleBoxes is always written, even
            // when empty, matching what the tag constructor reads.
            if (this.dungeonBox != null) {
                CompoundTag box = new CompoundTag();
                box.putInt("minX", this.dungeonBox.minX());
                box.putInt("minY", this.dungeonBox.minY());
                box.putInt("minZ", this.dungeonBox.minZ());
                box.putInt("maxX", this.dungeonBox.maxX());
                box.putInt("maxY", this.dungeonBox.maxY());
                box.putInt("maxZ", this.dungeonBox.maxZ());
                tag.put("DungeonBox", box);
            }

            ListTag list = new ListTag();
            for (BoundingBox box : this.holeBoxes) {
                CompoundTag current = new CompoundTag();
                current.putInt("minX", box.minX());
                current.putInt("minY", box.minY());
                current.putInt("minZ", box.minZ());
                current.putInt("maxX", box.maxX());
                current.putInt("maxY", box.maxY());
                current.putInt("maxZ", box.maxZ());
                list.add(current);
            }
            tag.put("HoleBoxes", list);
        }

        /**
         * Each box spans the wall's inner width (min + 1 .. max - 1) and runs from one above the
         * floor plus yOffset to one below the ceiling. It extends from the wall plane two blocks
         * outward; for example, minZ 10 gives a north box at z 8..10.
         */
        public void addEntranceToAllFourWalls() {
            BoundingBox b = this.getBoundingBox();
            
            this.entrances.add(new BoundingBox(
                    b.minX() + 1, b.minY() + 1 + this.yOffset, b.minZ() - 2,
                    b.maxX() - 1, b.maxY() - 1, b.minZ()
            ));

            this.entrances.add(new BoundingBox(
                    b.minX() + 1, b.minY() + 1 + this.yOffset, b.maxZ(),
                    b.maxX() - 1, b.maxY() - 1, b.maxZ() + 2
            ));

            this.entrances.add(new BoundingBox(
                    b.minX() - 2, b.minY() + 1 + this.yOffset, b.minZ() + 1,
                    b.minX(), b.maxY() - 1, b.maxZ() - 1
            ));

            this.entrances.add(new BoundingBox(
                    b.maxX(), b.minY() + 1 + this.yOffset, b.minZ() + 1,
                    b.maxX() + 2, b.maxY() - 1, b.maxZ() - 1
            ));
        }

        @Override
        public void postProcess(
                WorldGenLevel level,
                StructureManager manager,
                ChunkGenerator generator,
                RandomSource random,
                BoundingBox chunkBox,
                ChunkPos chunkPos,
                BlockPos pivot
        ) {
            BoundingBox b = this.getBoundingBox();

            // In the first pass, cells on the box faces become carved stone and everything inside
            // becomes air.
            this.fillShell(
                    level,
                    chunkBox,
                    b.minX(), b.minY(), b.minZ(),
                    b.maxX(), b.maxY(), b.maxZ(),
                    dungeonBlock(0),
                    Blocks.AIR.defaultBlockState(),
                    false
            );

            this.fillShell(
                    level,
                    chunkBox,
                    b.minX() + 1, b.minY() + 1, b.minZ() + 1,
                    b.maxX() - 1, b.maxY() - 1, b.maxZ() - 1,
                    Blocks.AIR.defaultBlockState(),
                    Blocks.AIR.defaultBlockState(),
                    false
            );

            // Holes are cut last, so their air overwrites the walls that were just drawn.
            cutHolesForEntrances(level, chunkBox);
        }

        /**
         * Each hole box is filled with air through set, so only the part inside chunkBox is
         * written.
         */
        protected void cutHolesForEntrances(WorldGenLevel level, BoundingBox chunkBox) {
            for (BoundingBox hole : this.holeBoxes) {
                this.fill(
                        level,
                        chunkBox,
                        hole.minX(), hole.minY(), hole.minZ(),
                        hole.maxX(), hole.maxY(), hole.maxZ(),
                        Blocks.AIR.defaultBlockState()
                );
            }
        }

        /**
         * Writes only inside the chunk box, with UPDATE_CLIENTS. Placing a stair also reshapes it and its
         * neighbours.
         */
        protected void set(WorldGenLevel level, BoundingBox chunkBox, int x, int y, int z, BlockState state) {
            BlockPos pos = new BlockPos(x, y, z);

            // Clipping to chunkBox keeps each postProcess call within the chunk currently being
            // generated.
            if (chunkBox.isInside(pos)) {
                level.setBlock(pos, state, Block.UPDATE_CLIENTS);

                if (state.getBlock() instanceof StairBlock) {
                    updateStairShapesAround(level, chunkBox, pos);
                }
            }
        }

        /**
         * Bounds are inclusive on every axis. Any min above its max fills nothing.
         */
        protected void fill(
                WorldGenLevel level,
                BoundingBox chunkBox,
                int minX, int minY, int minZ,
                int maxX, int maxY, int maxZ,
                BlockState state
        ) {
            for (int y = minY; y <= maxY; y++) {
                for (int x = minX; x <= maxX; x++) {
                    for (int z = minZ; z <= maxZ; z++) {
                        this.set(level, chunkBox, x, y, z, state);
                    }
                }
            }
        }

        /**
         * With keepExistingAir, positions that are currently air are skipped and stay air. That
         * read happens before set clips to the chunk box.
         */
        protected void fillShell(
                WorldGenLevel level,
                BoundingBox chunkBox,
                int minX, int minY, int minZ,
                int maxX, int maxY, int maxZ,
                BlockState shell,
                BlockState inside,
                boolean keepExistingAir
        ) {
            for (int y = minY; y <= maxY; y++) {
                for (int x = minX; x <= maxX; x++) {
                    for (int z = minZ; z <= maxZ; z++) {
                        BlockPos pos = new BlockPos(x, y, z);

                        if (keepExistingAir && level.getBlockState(pos).isAir()) {
                            continue;
                        }

                        // A cell on any of the six faces gets the shell state. For example, a 5 x
                        // 5 x 5 box has 98 shell cells and 27 inside cells.
                        boolean edge = y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ;
                        this.set(level, chunkBox, x, y, z, edge ? shell : inside);
                    }
                }
            }
        }
    }
    
    /**
     * Covers every room grown by 12 blocks horizontally, 14 below and 5 above. It keeps the plain
     * room boxes for saving.
     */
    public static class BronzeShellPiece extends StructurePiece {

        private static final int SHELL_RADIUS = 12;
        private static final int TOP_EXTRA = 5;
        private static final int BOTTOM_EXTRA = 14;

        private final List<BoundingBox> rooms = new ArrayList<>();

        public BronzeShellPiece(List<BronzeRoom> pieces) {
            // Needs the BRONZE_SHELL registration to be available. makeTotalBox reads
            // pieces.get(0), so an empty list throws.
            super(BRONZE_SHELL.get(), 0, makeTotalBox(pieces));

            for (BronzeRoom piece : pieces) {
                this.rooms.add(piece.getBoundingBox());
            }
        }

        public BronzeShellPiece(CompoundTag tag) {
            super(BRONZE_SHELL.get(), tag);

            // A missing RoomCount reads as 0, which leaves the room list empty.
            int count = tag.getInt("RoomCount");
            for (int i = 0; i < count; i++) {
                this.rooms.add(new BoundingBox(
                        tag.getInt("Room" + i + "MinX"),
                        tag.getInt("Room" + i + "MinY"),
                        tag.getInt("Room" + i + "MinZ"),
                        tag.getInt("Room" + i + "MaxX"),
                        tag.getInt("Room" + i + "MaxY"),
                        tag.getInt("Room" + i + "MaxZ")
                ));
            }
        }

        /**
         * For example, a single room spanning x 0..10 and y 20..30 gives x -12..22 and y 6..35.
         */
        private static BoundingBox makeTotalBox(List<BronzeRoom> pieces) {
            BoundingBox first = pieces.get(0).getBoundingBox();
            int minX = first.minX();
            int minY = first.minY();
            int minZ = first.minZ();
            int maxX = first.maxX();
            int maxY = first.maxY();
            int maxZ = first.maxZ();

            for (BronzeRoom piece : pieces) {
                BoundingBox b = piece.getBoundingBox();
                minX = Math.min(minX, b.minX());
                minY = Math.min(minY, b.minY());
                minZ = Math.min(minZ, b.minZ());
                maxX = Math.max(maxX, b.maxX());
                maxY = Math.max(maxY, b.maxY());
                maxZ = Math.max(maxZ, b.maxZ());
            }

            return new BoundingBox(
                    minX - SHELL_RADIUS,
                    minY - BOTTOM_EXTRA,
                    minZ - SHELL_RADIUS,
                    maxX + SHELL_RADIUS,
                    maxY + TOP_EXTRA,
                    maxZ + SHELL_RADIUS
            );
        }

        @Override
        protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
            // Each room is written under flat keys such as Room0MinX, which the tag constructor
            // reads back in the same order.
            tag.putInt("RoomCount", this.rooms.size());

            for (int i = 0; i < this.rooms.size(); i++) {
                BoundingBox b = this.rooms.get(i);
                tag.putInt("Room" + i + "MinX", b.minX());
                tag.putInt("Room" + i + "MinY", b.minY());
                tag.putInt("Room" + i + "MinZ", b.minZ());
                tag.putInt("Room" + i + "MaxX", b.maxX());
                tag.putInt("Room" + i + "MaxY", b.maxY());
                tag.putInt("Room" + i + "MaxZ", b.maxZ());
            }
        }

        /**
         * Places no blocks.
         */
        @Override
        public void postProcess(
                WorldGenLevel level,
                StructureManager manager,
                ChunkGenerator generator,
                RandomSource random,
                BoundingBox chunkBox,
                ChunkPos chunkPos,
                BlockPos pivot
        ) {
        }
    }
}
