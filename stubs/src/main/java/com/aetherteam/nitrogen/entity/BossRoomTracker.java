// Stand-in for Nitrogen's BossRoomTracker: a boss's room bounds.
package com.aetherteam.nitrogen.entity;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BossRoomTracker<T extends Mob & BossMob<T>> {
    private final AABB roomBounds;

    public BossRoomTracker(T boss, Vec3 originCoordinates, AABB roomBounds, List<BlockPos> dungeonDoors) {
        this.roomBounds = roomBounds;
    }

    public AABB roomBounds() { return roomBounds; }

    /** The stand-in keeps no list of the players in the room; nothing here reads one. */
    public void trackPlayers() {
    }
}
