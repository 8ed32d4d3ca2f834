// Stand-in for The Aether's Sentry: a dungeon mob that keeps the target it is given.
package com.aetherteam.aether.entity.monster.dungeon;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Sentry extends Mob {
    public Sentry(EntityType<? extends Sentry> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }
}
