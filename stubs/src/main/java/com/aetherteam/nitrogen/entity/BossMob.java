// Stand-in for Nitrogen's BossMob: a boss that is given a display name and the dungeon room it guards.
package com.aetherteam.nitrogen.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Mob;

public interface BossMob<T extends Mob & BossMob<T>> {
    void setBossName(Component name);

    BossRoomTracker<T> getDungeon();

    void setDungeon(BossRoomTracker<T> dungeon);
}
