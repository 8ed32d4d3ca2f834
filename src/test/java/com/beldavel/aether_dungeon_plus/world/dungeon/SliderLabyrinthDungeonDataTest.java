/*
 * Round-trips the return-target table of the dungeon data through a CompoundTag, with one
 * malformed entry appended to the saved list. It then looks targets up by exact and by nearby
 * position, checking that the malformed entry is dropped and that nearby lookups stop at the
 * radius.
 */
package com.beldavel.aether_dungeon_plus.world.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** Job 17: return targets are saved and loaded; lookups find the exact or a nearby totem, nothing beyond the radius. */
class SliderLabyrinthDungeonDataTest {
    @Test
    void returnTargetsSurviveSaveAndLoadAndNearbyLookupsStayWithinTheRadius() {
        BlockPos dungeonTotem = new BlockPos(1000, 42, 2000);
        SliderLabyrinthDungeonGenerator.ReturnTarget target = new SliderLabyrinthDungeonGenerator.ReturnTarget(Level.OVERWORLD, new BlockPos(5, 64, -3));
        SliderLabyrinthDungeonData data = new SliderLabyrinthDungeonData();
        data.putReturnTarget(dungeonTotem, target);

        // The registry argument is null for both save and load.
        CompoundTag saved = data.save(new CompoundTag(), null);
        CompoundTag malformed = new CompoundTag();
        malformed.putLong("DungeonTotem", 7L);
        malformed.putString("Dimension", "Not A Dimension");
        // 10 is the NBT tag id for compounds. The appended entry has a dimension that cannot be
        // parsed, so loading must skip it instead of failing, and its position, BlockPos.of(7L),
        // later finds nothing.
        saved.getList("ReturnTargets", 10).add(malformed);
        SliderLabyrinthDungeonData loaded = SliderLabyrinthDungeonData.load(saved, null);

        assertEquals(target, loaded.getReturnTarget(dungeonTotem));
        // The offset (2, -2, 1) matches even though its straight-line distance is 3, so the radius
        // of 2 applies to each axis. An x offset of 3 falls outside it and gives null.
        assertEquals(target, loaded.getNearbyReturnTarget(dungeonTotem.offset(2, -2, 1), 2));
        assertNull(loaded.getNearbyReturnTarget(dungeonTotem.offset(3, 0, 0), 2));
        assertNull(loaded.getReturnTarget(BlockPos.of(7L)));
    }
}
