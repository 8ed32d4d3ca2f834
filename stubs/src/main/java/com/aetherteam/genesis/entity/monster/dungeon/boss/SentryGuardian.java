// Stand-in for Aether Genesis' SentryGuardian: the sentry guardian boss, a mob with a boss name and room.
package com.aetherteam.genesis.entity.monster.dungeon.boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SentryGuardian extends GenesisBoss<SentryGuardian> {
    public SentryGuardian(EntityType<? extends SentryGuardian> type, Level level) {
        super(type, level);
    }
}
