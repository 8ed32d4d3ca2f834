/*
 * Keeps a map, stored in the overworld's saved data, from a totem position in the labyrinth to a
 * return target made of a dimension key and a totem position. Keys are packed with BlockPos.asLong
 * and hold no dimension of their own. putReturnTarget marks the data dirty, so the next world save
 * calls save, which writes each entry as a compound in a list. load reads that list back and skips
 * malformed entries.
 */
package com.beldavel.aether_dungeon_plus.world.dungeon;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class SliderLabyrinthDungeonData extends SavedData {
    private static final String DATA_NAME = "aether_dungeon_plus_slider_labyrinth_dungeons";
    private static final String RETURN_TARGETS = "ReturnTargets";
    private static final String DUNGEON_TOTEM = "DungeonTotem";
    private static final String DIMENSION = "Dimension";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String Z = "Z";

    /**
     * A fresh world uses the constructor and existing data uses load. The null third argument
     * means no data-fixer type is applied.
     */
    private static final Factory<SliderLabyrinthDungeonData> FACTORY = new Factory<>(
            SliderLabyrinthDungeonData::new,
            SliderLabyrinthDungeonData::load,
            null
    );

    /**
     * A later put at the same position replaces the earlier target.
     */
    private final Map<Long, SliderLabyrinthDungeonGenerator.ReturnTarget> returnTargetsByDungeonTotem = new HashMap<>();

    /**
     * The overworld is used whatever level is passed, so every dimension shares one instance.
     * computeIfAbsent creates or loads that instance on first use.
     */
    public static SliderLabyrinthDungeonData get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public void putReturnTarget(BlockPos dungeonTotemPos, SliderLabyrinthDungeonGenerator.ReturnTarget target) {
        this.returnTargetsByDungeonTotem.put(dungeonTotemPos.asLong(), target);
        this.setDirty();
    }

    public SliderLabyrinthDungeonGenerator.ReturnTarget getReturnTarget(BlockPos dungeonTotemPos) {
        return this.returnTargetsByDungeonTotem.get(dungeonTotemPos.asLong());
    }

    /**
     * Tries the exact key first, then scans a cube of side 2*radius+1 in x, then y, then z order
     * and returns the first hit, not the closest one. For example, radius 2 checks up to 125
     * positions. A negative radius skips the loop, so only an exact match can be returned.
     */
    public SliderLabyrinthDungeonGenerator.ReturnTarget getNearbyReturnTarget(BlockPos dungeonTotemPos, int radius) {
        SliderLabyrinthDungeonGenerator.ReturnTarget exact = this.getReturnTarget(dungeonTotemPos);
        if (exact != null) {
            return exact;
        }

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    SliderLabyrinthDungeonGenerator.ReturnTarget nearby = this.getReturnTarget(dungeonTotemPos.offset(dx, dy, dz));
                    if (nearby != null) {
                        return nearby;
                    }
                }
            }
        }

        return null;
    }

    public static SliderLabyrinthDungeonData load(CompoundTag tag, HolderLookup.Provider provider) {
        SliderLabyrinthDungeonData data = new SliderLabyrinthDungeonData();
        // A tag without the list gives empty data.
        if (!tag.contains(RETURN_TARGETS, Tag.TAG_LIST)) {
            return data;
        }

        // getList gives an empty list if the stored elements are not compounds.
        ListTag list = tag.getList(RETURN_TARGETS, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            // Entries without a long key or a string dimension are dropped. Missing X, Y or Z
            // values read as 0.
            if (!entry.contains(DUNGEON_TOTEM, Tag.TAG_LONG) || !entry.contains(DIMENSION, Tag.TAG_STRING)) {
                continue;
            }

            ResourceLocation dimensionLocation;
            // An unparsable dimension id skips only that entry.
            try {
                dimensionLocation = ResourceLocation.parse(entry.getString(DIMENSION));
            } catch (Exception ignored) {
                continue;
            }

            ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, dimensionLocation);
            BlockPos returnTotemPos = new BlockPos(entry.getInt(X), entry.getInt(Y), entry.getInt(Z));
            // If the list holds two entries with the same key, the later one wins.
            data.returnTargetsByDungeonTotem.put(
                    entry.getLong(DUNGEON_TOTEM),
                    new SliderLabyrinthDungeonGenerator.ReturnTarget(dimension, returnTotemPos)
            );
        }

        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        // Entries are written in HashMap iteration order, so the list order may change between
        // saves; load does not depend on it.
        for (Map.Entry<Long, SliderLabyrinthDungeonGenerator.ReturnTarget> entry : this.returnTargetsByDungeonTotem.entrySet()) {
            SliderLabyrinthDungeonGenerator.ReturnTarget target = entry.getValue();
            CompoundTag saved = new CompoundTag();
            saved.putLong(DUNGEON_TOTEM, entry.getKey());
            saved.putString(DIMENSION, target.dimension().location().toString());
            saved.putInt(X, target.totemPos().getX());
            saved.putInt(Y, target.totemPos().getY());
            saved.putInt(Z, target.totemPos().getZ());
            list.add(saved);
        }

        // Replaces any earlier list stored under the same key in the tag.
        tag.put(RETURN_TARGETS, list);
        return tag;
    }
}
