// Stand-in for Aether Genesis' SliderHostMimic: the slider host mimic boss, a mob with a boss name and room.
package com.aetherteam.genesis.entity.monster.dungeon.boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SliderHostMimic extends GenesisBoss<SliderHostMimic> {
    public SliderHostMimic(EntityType<? extends SliderHostMimic> type, Level level) {
        super(type, level);
    }
}
