// Stand-in for Minecraft's StructureTemplate: blocks and entities read from a structure file, placed rotated, clipped and processed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private final List<StructureEntityInfo> entities = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    public Vec3i getSize() {
        return size;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(CompoundTag tag) {
        ListTag sizeTag = tag.getList("size", Tag.TAG_INT);
        size = new Vec3i(sizeTag.getInt(0), sizeTag.getInt(1), sizeTag.getInt(2));
        List<BlockState> palette = new ArrayList<>();
        // Only the single "palette" list is read; the game also reads a "palettes" list of
        // alternative palettes and picks one of them for each placement.
        ListTag paletteTag = tag.getList("palette", Tag.TAG_COMPOUND);
        for (int i = 0; i < paletteTag.size(); i++) {
            CompoundTag entry = paletteTag.getCompound(i);
            Block block = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(entry.getString("Name"))).orElse(Blocks.AIR);
            BlockState state = block.defaultBlockState();
            CompoundTag properties = entry.getCompound("Properties");
            for (String name : properties.getAllKeys()) {
                Property property = block.getStateDefinition().getProperty(name);
                // A property value that does not parse throws here; the game logs a warning and
                // keeps the default value.
                if (property != null) state = state.setValue(property, (Comparable) property.getValue(properties.getString(name)).orElseThrow());
            }
            palette.add(state);
        }
        ListTag blockTags = tag.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blockTags.size(); i++) {
            CompoundTag block = blockTags.getCompound(i);
            ListTag pos = block.getList("pos", Tag.TAG_INT);
            blocks.add(new StructureBlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), palette.get(block.getInt("state")),
                    block.contains("nbt") ? block.getCompound("nbt") : null));
        }
        ListTag entityTags = tag.getList("entities", Tag.TAG_COMPOUND);
        for (int i = 0; i < entityTags.size(); i++) {
            CompoundTag entity = entityTags.getCompound(i);
            ListTag pos = entity.getList("pos", Tag.TAG_DOUBLE);
            entities.add(new StructureEntityInfo(new Vec3(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2)), entity.getCompound("nbt")));
        }
    }

    public List<StructureBlockInfo> filterBlocks(BlockPos offset, StructurePlaceSettings settings, Block block, boolean relativePosition) {
        List<StructureBlockInfo> found = new ArrayList<>();
        for (StructureBlockInfo info : blocks) {
            if (!info.state().is(block)) continue;
            BlockPos pos = relativePosition ? calculateRelativePosition(settings, info.pos()).offset(offset) : info.pos();
            found.add(new StructureBlockInfo(pos, info.state(), info.nbt()));
        }
        return found;
    }

    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
        // Mirror.NONE is passed in place of the settings' mirror, which the game applies here, so
        // mirrored placements come out unmirrored.
        return transform(pos, Mirror.NONE, settings.getRotation(), settings.getRotationPivot());
    }

    /** Turns a block position about the pivot block: a quarter turn clockwise maps (x, z) to (-z, x). */
    public static BlockPos transform(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        // The mirror argument is never read; the game's transform flips x or z for a mirror before
        // it rotates.
        int x = pos.getX() - pivot.getX(), z = pos.getZ() - pivot.getZ();
        return switch (rotation) {
            case NONE -> pos;
            case CLOCKWISE_90 -> new BlockPos(pivot.getX() - z, pos.getY(), pivot.getZ() + x);
            case CLOCKWISE_180 -> new BlockPos(pivot.getX() - x, pos.getY(), pivot.getZ() - z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(pivot.getX() + z, pos.getY(), pivot.getZ() - x);
        };
    }

    /** Turns a point the same way, so a point inside a block stays inside that block once both are turned. */
    public static Vec3 transform(Vec3 pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        double x = pos.x - pivot.getX(), z = pos.z - pivot.getZ();
        return switch (rotation) {
            case NONE -> pos;
            case CLOCKWISE_90 -> new Vec3(pivot.getX() + 1 - z, pos.y, pivot.getZ() + x);
            case CLOCKWISE_180 -> new Vec3(pivot.getX() + 1 - x, pos.y, pivot.getZ() + 1 - z);
            case COUNTERCLOCKWISE_90 -> new Vec3(pivot.getX() + z, pos.y, pivot.getZ() + 1 - x);
        };
    }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos offset) {
        BlockPos a = calculateRelativePosition(settings, BlockPos.ZERO).offset(offset);
        BlockPos b = calculateRelativePosition(settings, new BlockPos(size.getX() - 1, size.getY() - 1, size.getZ() - 1)).offset(offset);
        return new BoundingBox(a.getX(), a.getY(), a.getZ(), b.getX(), b.getY(), b.getZ());
    }

    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        BoundingBox clip = settings.getBoundingBox();
        for (StructureBlockInfo info : blocks) {
            BlockPos pos = calculateRelativePosition(settings, info.pos()).offset(offset);
            if (clip != null && !clip.isInside(pos)) continue;
            StructureBlockInfo original = new StructureBlockInfo(pos, info.state(), info.nbt()), current = original;
            for (StructureProcessor processor : settings.getProcessors()) {
                current = processor.process(level, offset, pivot, original, current, settings, this);
                if (current == null) break;
            }
            if (current == null) continue;
            // The state is only rotated; the game mirrors it with the settings' mirror before
            // rotating.
            level.setBlock(current.pos(), current.state().rotate(settings.getRotation()), flags);
            BlockEntity blockEntity = level.getBlockEntity(current.pos());
            if (current.nbt() != null && blockEntity != null) blockEntity.loadWithComponents(current.nbt(), level.registryAccess());
        }
        if (!settings.isIgnoreEntities()) placeEntities(level, offset, settings, clip);
        return true;
    }

    private void placeEntities(ServerLevelAccessor level, BlockPos offset, StructurePlaceSettings settings, BoundingBox clip) {
        for (StructureEntityInfo info : entities) {
            Vec3 pos = transform(info.pos(), Mirror.NONE, settings.getRotation(), settings.getRotationPivot()).add(offset.getX(), offset.getY(), offset.getZ());
            if (clip != null && !clip.isInside(BlockPos.containing(pos))) continue;
            EntityType.create(info.nbt().copy(), level.getLevel()).ifPresent(entity -> {
                entity.moveTo(pos.x, pos.y, pos.z, entity.getYRot() + 90.0F * settings.getRotation().ordinal(), entity.getXRot());
                // Every Mob is finalized here; the game finalizes spawned mobs only when the
                // settings ask for it.
                if (entity instanceof Mob mob) mob.finalizeSpawn(level, level.getLevel().getCurrentDifficultyAt(BlockPos.containing(pos)), MobSpawnType.STRUCTURE, null);
                level.getLevel().addFreshEntity(entity);
            });
        }
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
    }

    public record StructureEntityInfo(Vec3 pos, CompoundTag nbt) {
    }
}
