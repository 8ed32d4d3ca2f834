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
    private final Vec3 originCoordinates;
    private final AABB roomBounds;
    private final List<BlockPos> dungeonDoors;
    private final Set<UUID> dungeonPlayers = new HashSet<>();

    public BossRoomTracker(T boss, Vec3 originCoordinates, AABB roomBounds, List<BlockPos> dungeonDoors) {
        this.boss = boss;
        this.originCoordinates = originCoordinates;
        this.roomBounds = roomBounds;
        this.dungeonDoors = dungeonDoors;
    }

    public T boss() { return boss; }
    public Vec3 originCoordinates() { return originCoordinates; }
    public AABB roomBounds() { return roomBounds; }
    public Set<UUID> dungeonPlayers() { return dungeonPlayers; }

    /** Records the players standing in the room. */
    public void trackPlayers() {
        for (Player player : boss.level().getEntitiesOfClass(Player.class, roomBounds)) dungeonPlayers.add(player.getUUID());
    }
}
