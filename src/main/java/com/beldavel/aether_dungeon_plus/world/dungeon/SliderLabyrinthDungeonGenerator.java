/*
 * Builds a labyrinth dungeon for each entry totem in a separate dungeon dimension, reuses it on
 * later visits, and moves players between the totem and the dungeon. A seed made from the totem's
 * coordinates, its dimension and the world seed picks a chunk on a widely spaced grid and drives
 * assembly of the bronze dungeon pieces. A bedrock marker at a fixed spot in that chunk records
 * that the blocks were already placed, so later calls skip the build. Return targets are stored in
 * the dungeon level's saved data and in the player's persistent data, with the respawn point as
 * the last fallback. Every teleport first searches near a totem for a spot a player can stand in,
 * then carves a floor-and-air pocket there.
 */
package com.beldavel.aether_dungeon_plus.world.dungeon;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.world.structure.ADPBronzeDungeonPieces;
import com.beldavel.aether_dungeon_plus.world.structure.TemplateLabyrinthPieces;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.portal.DimensionTransition;

public final class SliderLabyrinthDungeonGenerator {
    /**
     * Both totem entry points refuse to act when the source level is this dimension, so a totem
     * inside a dungeon never creates another dungeon.
     */
    public static final ResourceKey<Level> DUNGEON_LEVEL = ResourceKey.create(
            Registries.DIMENSION,
            AetherDungeonPlus.locate("dungeon")
    );

    /**
     * Each seed maps to a grid cell in the range -10000 to 9999 on each axis.
     */
    private static final int GRID_SIZE = 20000;

    /**
     * Grid cells are 64 chunks (1024 blocks) apart, so cell -10000 lands at chunk -640000.
     */
    private static final int CHUNK_SPACING = 64;

    /**
     * Upper bound on the seeds findOrCreateLayout tries before it gives up.
     */
    private static final int MAX_DUNGEON_PLACEMENT_ATTEMPTS = 64;

    /**
     * The outer wall sits this many blocks outside the labyrinth's bounding box on every face.
     */
    private static final int OUTER_WALL_MARGIN = 1;

    /**
     * This id belongs to another mod; outerWallState uses bedrock when the block is not
     * registered.
     */
    private static final ResourceLocation BLOOD_MOSSY_HOLYSTONE_ID =
            ResourceLocation.fromNamespaceAndPath("aether_genesis", "blood_moss_holystone");

    /**
     * Key under which the return totem is stored in the player's persistent data.
     */
    private static final String PLAYER_RETURN_TAG = "aether_dungeon_plus:slider_labyrinth_return";

    /**
     * The four horizontal neighbours of the totem, tried in this order after the preferred spot
     * fails.
     */
    private static final Direction[] SAFE_SIDE_ORDER = {
            Direction.NORTH,
            Direction.SOUTH,
            Direction.WEST,
            Direction.EAST
    };

    /**
     * Vertical offsets tried for each search ring, alternating outward from the totem's level;
     * each row holds one value and only index 0 is read.
     */
    private static final int[][] SAFE_Y_ORDER = {
            {0},
            {1},
            {-1},
            {2},
            {-2},
            {3},
            {-3}
    };

    private SliderLabyrinthDungeonGenerator() {
    }

    /**
     * Returns whatever the server holds for the key, which is null when the dimension is not
     * loaded.
     */
    public static ServerLevel getDungeonLevel(MinecraftServer server) {
        return server.getLevel(DUNGEON_LEVEL);
    }

    /**
     * Builds the dungeon without a player, so only the level's saved return target is written. It
     * returns false only when called from inside the dungeon dimension.
     */
    public static boolean prepareDungeonForTotem(ServerLevel sourceLevel, ServerLevel dungeonLevel, BlockPos totemPos) {
        if (sourceLevel.dimension().equals(DUNGEON_LEVEL)) {
            return false;
        }
        getOrCreateDungeonInternal(null, sourceLevel, dungeonLevel, totemPos);
        return true;
    }

    /**
     * Does not place the structure. It returns null when the marker is missing, so
     * prepareDungeonForTotem must have run for the same totem first. It still records return
     * targets and may carve a pocket at the spawn.
     */
    public static DungeonTarget getPreparedDungeonForTotem(
            ServerPlayer player,
            ServerLevel sourceLevel,
            ServerLevel dungeonLevel,
            BlockPos totemPos
    ) {
        if (sourceLevel.dimension().equals(DUNGEON_LEVEL)) {
            return null;
        }

        long seed = seedForTotem(sourceLevel, totemPos);
        DungeonLayout layout = findOrCreateLayout(dungeonLevel, seed);
        // The same totem gives the same seed, so this is the layout that the build step chose and
        // marked.
        if (!dungeonLevel.getBlockState(layout.markerPos()).is(Blocks.BEDROCK)) {
            return null;
        }

        ReturnTarget returnTarget = new ReturnTarget(sourceLevel.dimension(), posImmutable(totemPos));
        if (player != null) {
            rememberPlayerReturnTarget(player, returnTarget);
        }

        EntrancePositions entrancePositions = findEntrancePositions(layout.start());
        rememberReturnTarget(dungeonLevel, entrancePositions.totemPos(), returnTarget);
        BlockPos safeSpawn = findSafeTeleportPosition(dungeonLevel, entrancePositions.totemPos(), entrancePositions.spawnPos());
        ensureSafeTeleportPocket(dungeonLevel, safeSpawn);
        return new DungeonTarget(safeSpawn, layout.dungeonChunk());
    }

    /**
     * Resolves the layout, records the return targets, then either places every block and sets the
     * marker, or reuses the existing build. Both paths end by finding and carving a safe spawn
     * next to the entrance totem.
     */
    private static DungeonTarget getOrCreateDungeonInternal(
            ServerPlayer player,
            ServerLevel sourceLevel,
            ServerLevel dungeonLevel,
            BlockPos totemPos
    ) {
        long seed = seedForTotem(sourceLevel, totemPos);
        DungeonLayout layout = findOrCreateLayout(dungeonLevel, seed);
        ChunkPos dungeonChunk = layout.dungeonChunk();
        ADPBronzeDungeonPieces.Start start = layout.start();
        ADPBronzeDungeonPieces.BronzeShellPiece shell = layout.shell();
        BoundingBox fullBox = layout.fullBox();
        BoundingBox outerWallBox = layout.outerWallBox();
        BlockPos markerPos = layout.markerPos();

        ReturnTarget returnTarget = new ReturnTarget(sourceLevel.dimension(), posImmutable(totemPos));
        if (player != null) {
            rememberPlayerReturnTarget(player, returnTarget);
        }

        EntrancePositions entrancePositions = findEntrancePositions(start);
        // The dungeon totem's return mapping is written on every call, whether or not the blocks
        // already exist.
        rememberReturnTarget(dungeonLevel, entrancePositions.totemPos(), returnTarget);

        if (!dungeonLevel.getBlockState(markerPos).is(Blocks.BEDROCK)) {
            // Loads every chunk the build touches, plus a one-chunk margin, before any block is
            // written.
            forceLoadChunks(dungeonLevel, fullBox);

            // XORing with a constant gives a random stream separate from the one used to assemble
            // the layout. The same layout therefore always gets the same block choices.
            RandomSource blockRandom = RandomSource.create(layout.layoutSeed() ^ 0x5DEECE66DL);
            StructureManager structureManager = dungeonLevel.structureManager();
            ChunkGenerator chunkGenerator = dungeonLevel.getChunkSource().getGenerator();
            // The shell is placed before the pieces, so wherever they overlap the pieces' blocks
            // win. fullBox is the clip box and covers every piece.
            shell.postProcess(dungeonLevel, structureManager, chunkGenerator, blockRandom, fullBox, dungeonChunk, BlockPos.ZERO);
            for (var piece : start.pieces) {
                piece.postProcess(dungeonLevel, structureManager, chunkGenerator, blockRandom, fullBox, dungeonChunk, BlockPos.ZERO);
            }
            ensureReturnEntrance(dungeonLevel, blockRandom, entrancePositions.totemPos(), fullBox, start);
            // The wall goes on after the pieces so it replaces their edge blocks. The marker is
            // set last, so a build that throws leaves no marker and is redone on the next call.
            placeOuterDungeonWall(dungeonLevel, outerWallBox);
            // UPDATE_CLIENTS sends the change to clients without neighbour updates. The same flag
            // is used for every block this class places.
            dungeonLevel.setBlock(markerPos, Blocks.BEDROCK.defaultBlockState(), Block.UPDATE_CLIENTS);
        } else {
            // A fresh random stream from the same seed matches the one the build step used.
            ensureReturnEntrance(dungeonLevel, RandomSource.create(layout.layoutSeed() ^ 0x5DEECE66DL), entrancePositions.totemPos(), fullBox, start);
        }
        BlockPos safeSpawn = findSafeTeleportPosition(dungeonLevel, entrancePositions.totemPos(), entrancePositions.spawnPos());
        ensureSafeTeleportPocket(dungeonLevel, safeSpawn);
        return new DungeonTarget(safeSpawn, dungeonChunk);
    }

    /**
     * Tries the saved dungeon-level target near this totem, then the player's stored target, then
     * the respawn point. It returns false only when the fallback finds no server.
     */
    public static boolean tryReturnToEntryTotem(ServerPlayer player, ServerLevel dungeonLevel, BlockPos dungeonTotemPos) {
        ReturnTarget target = findReturnTarget(dungeonLevel, dungeonTotemPos);
        if (target == null) {
            target = findPlayerReturnTarget(player);
        }

        if (target != null && teleportToReturnTarget(player, target)) {
            return true;
        }

        return teleportToFallbackSpawn(player);
    }

    /**
     * Fails, so the caller falls back, when the server, the target level, or the totem itself at
     * the stored position is gone.
     */
    private static boolean teleportToReturnTarget(ServerPlayer player, ReturnTarget target) {
        MinecraftServer server = player.getServer();
        if (server == null) {
            return false;
        }

        ServerLevel returnLevel = server.getLevel(target.dimension());
        if (returnLevel == null) {
            return false;
        }

        BlockPos returnTotemPos = target.totemPos();
        // Loads the chunk so the totem check below reads the stored blocks.
        returnLevel.getChunkAt(returnTotemPos);
        if (!hasTotemAt(returnLevel, returnTotemPos)) {
            return false;
        }

        // The spot north of the totem is preferred; findSafeTeleportPosition searches further only
        // if it is blocked.
        BlockPos safeReturnPos = findSafeTeleportPosition(returnLevel, returnTotemPos, returnTotemPos.relative(Direction.NORTH));
        ensureSafeTeleportPocket(returnLevel, safeReturnPos);
        teleportPlayer(player, returnLevel, safeReturnPos);
        return true;
    }

    @SuppressWarnings("null")
    private static boolean teleportToFallbackSpawn(ServerPlayer player) {
        if (player.getServer() == null) {
            return false;
        }

        // Moves the player to the level, position, rotation and speed of the respawn transition
        // the player computes.
        DimensionTransition respawn = player.findRespawnPositionAndUseSpawnBlock(true, DimensionTransition.DO_NOTHING);
        player.teleportTo(
                respawn.newLevel(),
                respawn.pos().x,
                respawn.pos().y,
                respawn.pos().z,
                Set.of(),
                respawn.yRot(),
                respawn.xRot()
        );
        player.setDeltaMovement(respawn.speed());
        player.resetFallDistance();
        return true;
    }

    /**
     * Adding 0.5 to X and Z centres the player on the block, and the current rotation is kept.
     */
    private static void teleportPlayer(ServerPlayer player, ServerLevel targetLevel, BlockPos pos) {
        player.teleportTo(
                targetLevel,
                pos.getX() + 0.5D,
                pos.getY(),
                pos.getZ() + 0.5D,
                Set.of(),
                player.getYRot(),
                player.getXRot()
        );
        // Clears fall distance built up before the teleport so it is not applied at the
        // destination.
        player.resetFallDistance();
    }

    /**
     * Matches when the totem block is at the base position or one block above it.
     */
    private static boolean hasTotemAt(ServerLevel level, BlockPos basePos) {
        return level.getBlockState(basePos).is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get())
                || level.getBlockState(basePos.above()).is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get());
    }

    /**
     * Attempt 0 uses the totem seed, and later attempts use mixed variants of it. Assemblies
     * rejected with the labyrinth-assembly message are skipped. Because outerWallCanBePlaced
     * returns true, the first layout that assembles is returned. The method throws only when all
     * 64 attempts are rejected.
     */
    private static DungeonLayout findOrCreateLayout(ServerLevel dungeonLevel, long seed) {
        DungeonLayout fallback = null;
        for (int attempt = 0; attempt < MAX_DUNGEON_PLACEMENT_ATTEMPTS; attempt++) {
            long layoutSeed = attempt == 0 ? seed : mix64(seed + 0x9E3779B97F4A7C15L * attempt);
            ChunkPos dungeonChunk = chunkForSeed(layoutSeed);
            RandomSource layoutRandom = RandomSource.create(layoutSeed);

            ADPBronzeDungeonPieces.Start start;
            try {
                start = new ADPBronzeDungeonPieces.Start(
                        layoutRandom,
                        dungeonChunk.x,
                        dungeonChunk.z,
                        dungeonLevel.getServer().getStructureManager()
                );
            } catch (IllegalStateException rejected) {
                // Only this assembly-failure message counts as a retryable rejection; any other
                // IllegalStateException is rethrown.
                if (rejected.getMessage() != null
                        && rejected.getMessage().startsWith("Failed to assemble data-driven jigsaw labyrinth")) {
                    continue;
                }
                throw rejected;
            }

            ADPBronzeDungeonPieces.BronzeShellPiece shell = new ADPBronzeDungeonPieces.BronzeShellPiece(start.pieces);
            BoundingBox outerWallBox = expand(start.getBoundingBox(), OUTER_WALL_MARGIN);
            // fullBox is the smallest box holding the shell, the labyrinth and the wall box, so
            // one box clips every write.
            BoundingBox fullBox = encapsulate(encapsulate(shell.getBoundingBox(), start.getBoundingBox()), outerWallBox);
            BlockPos markerPos = markerPos(dungeonChunk);

            // Loads the marker's chunk so the bedrock check below reads the stored blocks.
            dungeonLevel.getChunk(SectionPos.blockToSectionCoord(markerPos.getX()), SectionPos.blockToSectionCoord(markerPos.getZ()));
            DungeonLayout layout = new DungeonLayout(
                    layoutSeed,
                    dungeonChunk,
                    start,
                    shell,
                    fullBox,
                    outerWallBox,
                    markerPos
            );
            // Keeps the first assembled layout for the case where no attempt returns.
            if (fallback == null) {
                fallback = layout;
            }
            if (dungeonLevel.getBlockState(markerPos).is(Blocks.BEDROCK)) {
                return layout;
            }
            if (outerWallCanBePlaced(dungeonLevel, outerWallBox)) {
                return layout;
            }
        }

        // Reached with null only when every attempt was rejected during assembly.
        if (fallback == null) {
            throw new IllegalStateException("Unable to find collision-free original-template labyrinth seed");
        }
        return fallback;
    }

    private static boolean outerWallCanBePlaced(ServerLevel level, BoundingBox box) {
        // Placement is always allowed; the wall overwrites whatever occupies the box edges.
        return true;
    }

    /**
     * Places a hollow box. The top and bottom faces are filled fully. Each layer between them gets
     * its four side edges, with the inner loop skipping corners already set. A 3x3x3 box gets 9 +
     * 9 + 8 = 26 blocks.
     */
    private static void placeOuterDungeonWall(ServerLevel level, BoundingBox box) {
        BlockState wall = outerWallState();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        for (int x = box.minX(); x <= box.maxX(); x++) {
            for (int z = box.minZ(); z <= box.maxZ(); z++) {
                setWallBlock(level, mutable.set(x, box.minY(), z), wall);
                setWallBlock(level, mutable.set(x, box.maxY(), z), wall);
            }
        }

        for (int y = box.minY() + 1; y < box.maxY(); y++) {
            for (int x = box.minX(); x <= box.maxX(); x++) {
                setWallBlock(level, mutable.set(x, y, box.minZ()), wall);
                setWallBlock(level, mutable.set(x, y, box.maxZ()), wall);
            }
            for (int z = box.minZ() + 1; z < box.maxZ(); z++) {
                setWallBlock(level, mutable.set(box.minX(), y, z), wall);
                setWallBlock(level, mutable.set(box.maxX(), y, z), wall);
            }
        }
    }

    /**
     * Blocks that already match are skipped, whatever their state properties, which avoids
     * redundant writes on a rebuild.
     */
    private static void setWallBlock(ServerLevel level, BlockPos pos, BlockState wall) {
        if (!level.getBlockState(pos).is(wall.getBlock())) {
            level.setBlock(pos, wall, Block.UPDATE_CLIENTS);
        }
    }

    private static BlockState outerWallState() {
        @SuppressWarnings("null")
        Block block = BuiltInRegistries.BLOCK.getOptional(BLOOD_MOSSY_HOLYSTONE_ID).orElse(Blocks.BEDROCK);
        return block.defaultBlockState();
    }

    /**
     * Grows each face outward by the amount; a box from 0 to 10 grown by 1 spans -1 to 11.
     */
    private static BoundingBox expand(BoundingBox box, int amount) {
        return new BoundingBox(
                box.minX() - amount,
                box.minY() - amount,
                box.minZ() - amount,
                box.maxX() + amount,
                box.maxY() + amount,
                box.maxZ() + amount
        );
    }

    /**
     * Tries the preferred spot, then the four sides of the totem, then square rings of radius 1 to
     * 6 around it, trying each ring at every vertical offset. If nothing qualifies it returns the
     * preferred spot, which the caller then carves with ensureSafeTeleportPocket.
     */
    public static BlockPos findSafeTeleportPosition(ServerLevel level, BlockPos totemPos, BlockPos preferredPos) {
        if (isSafeTeleportPos(level, preferredPos, totemPos)) {
            return preferredPos.immutable();
        }

        for (Direction direction : SAFE_SIDE_ORDER) {
            BlockPos side = totemPos.relative(direction);
            if (isSafeTeleportPos(level, side, totemPos)) {
                return side.immutable();
            }
        }

        for (int radius = 1; radius <= 6; radius++) {
            for (int[] yOffsets : SAFE_Y_ORDER) {
                int dy = yOffsets[0];
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        // Skips cells inside the ring, so radius 1 tests the 8 cells around the
                        // totem column and radius 2 tests 16.
                        if (Math.abs(dx) != radius && Math.abs(dz) != radius) {
                            continue;
                        }
                        BlockPos candidate = totemPos.offset(dx, dy, dz);
                        if (isSafeTeleportPos(level, candidate, totemPos)) {
                            return candidate.immutable();
                        }
                    }
                }
            }
        }

        return preferredPos.immutable();
    }

    /**
     * A spot qualifies when it is not the totem or the block above it, lies inside the border and
     * build height, has collision-free feet and head blocks, and has a floor with a collision
     * shape.
     */
    private static boolean isSafeTeleportPos(ServerLevel level, BlockPos pos, BlockPos totemPos) {
        if (pos.equals(totemPos) || pos.equals(totemPos.above())) {
            return false;
        }
        // Y must be above the minimum build height so the floor is in range, and Y + 1 must be
        // below the maximum so the head block fits.
        if (!level.getWorldBorder().isWithinBounds(pos)
                || pos.getY() <= level.getMinBuildHeight()
                || pos.getY() + 1 >= level.getMaxBuildHeight()) {
            return false;
        }

        BlockState feet = level.getBlockState(pos);
        BlockState head = level.getBlockState(pos.above());
        BlockState floor = level.getBlockState(pos.below());
        return feet.getCollisionShape(level, pos).isEmpty()
                && head.getCollisionShape(level, pos.above()).isEmpty()
                && !floor.getCollisionShape(level, pos.below()).isEmpty();
    }

    /**
     * Applies the same bounds check, then adds a floor if the block below has no collision and
     * clears the feet and head blocks to air if they collide.
     */
    private static void ensureSafeTeleportPocket(ServerLevel level, BlockPos pos) {
        if (!level.getWorldBorder().isWithinBounds(pos)
                || pos.getY() <= level.getMinBuildHeight()
                || pos.getY() + 1 >= level.getMaxBuildHeight()) {
            return;
        }

        BlockPos below = pos.below();
        if (level.getBlockState(below).getCollisionShape(level, below).isEmpty()) {
            level.setBlock(below, ADPBronzeDungeonPieces.divineDungeonBlock(0), Block.UPDATE_CLIENTS);
        }

        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        mutable.set(pos);
        if (!level.getBlockState(mutable).getCollisionShape(level, mutable).isEmpty()) {
            level.setBlock(mutable, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        mutable.set(pos.getX(), pos.getY() + 1, pos.getZ());
        if (!level.getBlockState(mutable).getCollisionShape(level, mutable).isEmpty()) {
            level.setBlock(mutable, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Applies the same test as isSafeTeleportPos without excluding any totem positions.
     */
    private static boolean isSafeSpawnPos(ServerLevel level, BlockPos pos) {
        if (!level.getWorldBorder().isWithinBounds(pos)
                || pos.getY() <= level.getMinBuildHeight()
                || pos.getY() + 1 >= level.getMaxBuildHeight()) {
            return false;
        }

        BlockState feet = level.getBlockState(pos);
        BlockState head = level.getBlockState(pos.above());
        BlockState floor = level.getBlockState(pos.below());
        return feet.getCollisionShape(level, pos).isEmpty()
                && head.getCollisionShape(level, pos.above()).isEmpty()
                && !floor.getCollisionShape(level, pos.below()).isEmpty();
    }

    /**
     * Copies the coordinates into a new BlockPos, so a mutable position passed in is not held by
     * reference.
     */
    private static BlockPos posImmutable(BlockPos pos) {
        return new BlockPos(pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * Stored in the dungeon level's saved data, keyed by the totem inside the dungeon.
     */
    private static void rememberReturnTarget(ServerLevel dungeonLevel, BlockPos dungeonTotemPos, ReturnTarget returnTarget) {
        SliderLabyrinthDungeonData.get(dungeonLevel).putReturnTarget(dungeonTotemPos, returnTarget);
    }

    /**
     * Writes the dimension id and the X, Y and Z of the totem, replacing any earlier entry under
     * the same key.
     */
    private static void rememberPlayerReturnTarget(ServerPlayer player, ReturnTarget returnTarget) {
        CompoundTag tag = new CompoundTag();
        tag.putString("dimension", returnTarget.dimension().location().toString());
        tag.putInt("x", returnTarget.totemPos().getX());
        tag.putInt("y", returnTarget.totemPos().getY());
        tag.putInt("z", returnTarget.totemPos().getZ());
        player.getPersistentData().put(PLAYER_RETURN_TAG, tag);
    }

    /**
     * Returns null when the tag is absent, the dimension string is empty or the id does not parse.
     * Missing coordinates read as 0.
     */
    private static ReturnTarget findPlayerReturnTarget(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        if (!root.contains(PLAYER_RETURN_TAG)) {
            return null;
        }

        CompoundTag tag = root.getCompound(PLAYER_RETURN_TAG);
        String dimensionId = tag.getString("dimension");
        if (dimensionId.isEmpty()) {
            return null;
        }

        ResourceLocation dimensionLocation;
        try {
            // Parsing throws on a malformed id, which is treated the same as having no target.
            dimensionLocation = ResourceLocation.parse(dimensionId);
        } catch (Exception ignored) {
            return null;
        }

        return new ReturnTarget(
                ResourceKey.create(Registries.DIMENSION, dimensionLocation),
                new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"))
        );
    }

    /**
     * Passes a search distance of 2 to the saved data, so the stored totem position does not need
     * to match exactly.
     */
    private static ReturnTarget findReturnTarget(ServerLevel dungeonLevel, BlockPos dungeonTotemPos) {
        return SliderLabyrinthDungeonData.get(dungeonLevel).getNearbyReturnTarget(dungeonTotemPos, 2);
    }

    /**
     * Does nothing when the layout has an entrance room. Otherwise it loads the chunks around a
     * box reaching 8 blocks out from the totem and 40 blocks above it.
     */
    private static void ensureReturnEntrance(ServerLevel dungeonLevel, RandomSource random, BlockPos totemPos, BoundingBox fullBox, ADPBronzeDungeonPieces.Start start) {
        for (var piece : start.pieces) {
            if (piece instanceof TemplateLabyrinthPieces.Room room && room.isEntrance()) {
                return;
            }
        }

        BoundingBox entranceBox = new BoundingBox(
                totemPos.getX() - 8,
                totemPos.getY() - 8,
                totemPos.getZ() - 8,
                totemPos.getX() + 8,
                totemPos.getY() + 40,
                totemPos.getZ() + 8
        );
        forceLoadChunks(dungeonLevel, entranceBox);
    }

    /**
     * Uses the first entrance room's positions. Otherwise it derives them from the first piece.
     * With minX 100, minY 10, minZ 200 and a Z span of 11, the totem is at (104, 15, 205) and the
     * spawn one block east at (105, 15, 205). An empty piece list fails in getFirst.
     */
    private static EntrancePositions findEntrancePositions(ADPBronzeDungeonPieces.Start start) {
        for (var piece : start.pieces) {
            if (piece instanceof TemplateLabyrinthPieces.Room room && room.isEntrance()) {
                return new EntrancePositions(room.totemPos(), room.spawnPos());
            }
        }

        BoundingBox first = start.pieces.getFirst().getBoundingBox();
        BlockPos fallbackTotem = new BlockPos(first.minX() + 4, first.minY() + 5, first.minZ() + first.getZSpan() / 2);
        BlockPos fallbackSpawn = fallbackTotem.offset(1, 0, 0);
        return new EntrancePositions(fallbackTotem, fallbackSpawn);
    }

    /**
     * Returns the smallest box containing both inputs.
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

    /**
     * Pads the box by 16 blocks on each horizontal side, so one extra ring of chunks loads; minX 0
     * becomes -16, which is chunk -1.
     */
    private static void forceLoadChunks(ServerLevel level, BoundingBox box) {
        int minChunkX = SectionPos.blockToSectionCoord(box.minX() - 16);
        int maxChunkX = SectionPos.blockToSectionCoord(box.maxX() + 16);
        int minChunkZ = SectionPos.blockToSectionCoord(box.minZ() - 16);
        int maxChunkZ = SectionPos.blockToSectionCoord(box.maxZ() + 16);

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                level.getChunk(chunkX, chunkZ);
            }
        }
    }

    /**
     * Places the marker at local (1, 2, 1) inside the dungeon chunk; chunk X 640 gives block X
     * 10241.
     */
    private static BlockPos markerPos(ChunkPos dungeonChunk) {
        return new BlockPos((dungeonChunk.x << 4) + 1, 2, (dungeonChunk.z << 4) + 1);
    }

    /**
     * X comes from the whole seed and Z from its upper 32 bits. A remainder of 0 maps to cell
     * -10000 and chunk -640000, and a remainder of 19999 maps to cell 9999 and chunk 639936.
     */
    private static ChunkPos chunkForSeed(long seed) {
        int gridX = Math.floorMod(seed, GRID_SIZE) - GRID_SIZE / 2;
        int gridZ = Math.floorMod(seed >>> 32, GRID_SIZE) - GRID_SIZE / 2;
        return new ChunkPos(gridX * CHUNK_SPACING, gridZ * CHUNK_SPACING);
    }

    /**
     * Combines the totem's X and Z, the dimension id's hash and the world seed, then mixes the
     * result. Totems at the same X and Z in different dimensions or worlds therefore get different
     * dungeons.
     */
    private static long seedForTotem(ServerLevel sourceLevel, BlockPos totemPos) {
        long seed = totemPos.getX() * 341873128712L ^ totemPos.getZ() * 132897987541L;
        seed ^= sourceLevel.dimension().location().hashCode() * 0x9E3779B97F4A7C15L;
        seed ^= sourceLevel.getSeed();
        return mix64(seed);
    }

    /**
     * Spreads every input bit across the output with xor-shifts and multiplications, so nearby
     * inputs give unrelated seeds.
     */
    private static long mix64(long x) {
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        x *= 0xc4ceb9fe1a85ec53L;
        x ^= x >>> 33;
        return x;
    }

    /**
     * Everything computed for one placement attempt, shared by the build and the lookup paths.
     */
    private record DungeonLayout(
            long layoutSeed,
            ChunkPos dungeonChunk,
            ADPBronzeDungeonPieces.Start start,
            ADPBronzeDungeonPieces.BronzeShellPiece shell,
            BoundingBox fullBox,
            BoundingBox outerWallBox,
            BlockPos markerPos
    ) {
    }

    /**
     * Totem and spawn positions inside the dungeon, taken from the entrance room or derived from
     * the first piece.
     */
    private record EntrancePositions(BlockPos totemPos, BlockPos spawnPos) {
    }

    /**
     * Result of a totem entry: the carved spawn position and the chosen dungeon chunk.
     */
    public record DungeonTarget(BlockPos spawnPos, ChunkPos chunkPos) {
    }

    /**
     * Dimension and totem position a player is sent back to when leaving the dungeon.
     */
    public record ReturnTarget(ResourceKey<Level> dimension, BlockPos totemPos) {
    }
}
