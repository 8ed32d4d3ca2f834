package com.beldavel.aether_dungeon_plus.entity.goal;

import com.aetherteam.aether.entity.monster.dungeon.boss.goal.CollideGoal;
import com.beldavel.aether_dungeon_plus.entity.SliderII;

/**
 * The base Slider's collide goal, used only while no special action is running, like SliderII's
 * crush goal beside it.
 */
public final class SliderIICollideGoal extends CollideGoal {
    private final SliderII slider;

    public SliderIICollideGoal(SliderII slider) {
        super(slider);
        this.slider = slider;
    }

    @Override
    public boolean canUse() {
        return this.slider.action() == 0 && super.canUse();
    }
}
