// Stand-in for Nitrogen's BossRoomTracker: a boss's room bounds and the players inside it.
package com.aetherteam.nitrogen.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BossRoomTracker<T extends Mob & BossMob<T>> {
    private final T boss;
    private final AABB roomBounds;
    private final Set<UUID> dungeonPlayers = new HashSet<>();

    public BossRoomTracker(T boss, Vec3 originCoordinates, AABB roomBounds, List<BlockPos> dungeonDoors) {
        this.boss = boss;
        this.roomBounds = roomBounds;
    }

    public AABB roomBounds() { return roomBounds; }

    /** Records the players standing in the room. */
    public void trackPlayers() {
        for (Player player : boss.level().getEntitiesOfClass(Player.class, roomBounds)) dungeonPlayers.add(player.getUUID());
    }
}
