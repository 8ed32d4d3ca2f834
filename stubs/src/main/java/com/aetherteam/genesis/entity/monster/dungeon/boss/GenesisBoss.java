// Stand-in for what Aether Genesis' dungeon bosses share: a boss room; the name they are given is not kept.
package com.aetherteam.genesis.entity.monster.dungeon.boss;

import com.aetherteam.nitrogen.entity.BossMob;
import com.aetherteam.nitrogen.entity.BossRoomTracker;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

abstract class GenesisBoss<T extends GenesisBoss<T>> extends Mob implements BossMob<T> {
    private BossRoomTracker<T> dungeon;

    protected GenesisBoss(EntityType<? extends T> type, Level level) {
        super(type, level);
    }

    /**
     * The name is dropped here, unlike the Genesis bosses, which show it as their boss name.
     */
    @Override public void setBossName(Component name) { }
    @Override public BossRoomTracker<T> getDungeon() { return dungeon; }
    @Override public void setDungeon(BossRoomTracker<T> dungeon) { this.dungeon = dungeon; }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }
}
