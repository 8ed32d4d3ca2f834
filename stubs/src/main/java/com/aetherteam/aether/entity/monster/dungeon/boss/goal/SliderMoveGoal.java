// Stand-in for The Aether's SliderMoveGoal: only its type, which Slider II looks for and removes; the stand-in Slider does not add it.
package com.aetherteam.aether.entity.monster.dungeon.boss.goal;

import net.minecraft.world.entity.ai.goal.Goal;

public abstract class SliderMoveGoal extends Goal {
}
