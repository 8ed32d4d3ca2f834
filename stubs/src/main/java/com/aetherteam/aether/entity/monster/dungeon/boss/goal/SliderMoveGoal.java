// Stand-in for The Aether's SliderMoveGoal: between move delays, slides along one axis toward the target point, speeding up.
package com.aetherteam.aether.entity.monster.dungeon.boss.goal;

import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import java.util.EnumSet;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class SliderMoveGoal extends Goal {
    private final Slider slider;
    private float velocity;

    public SliderMoveGoal(Slider slider) {
        this.slider = slider;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        return slider.isAwake() && slider.getMoveDelay() <= 0 && slider.findTargetPoint() != null;
    }

    @Override
    public void start() {
        Vec3 delta = slider.findTargetPoint().subtract(slider.position());
        slider.setTargetPoint(slider.findTargetPoint());
        slider.setMoveDirection(Slider.calculateDirection(delta.x, delta.y, delta.z));
        velocity = 0.0F;
    }

    @Override
    public boolean canContinueToUse() {
        if (slider.getTargetPoint() == null || slider.getMoveDelay() > 0 || slider.horizontalCollision || slider.verticalCollision) return false;
        Vec3 axis = Vec3.atLowerCornerOf(slider.getMoveDirection().getNormal());
        return slider.getTargetPoint().subtract(slider.position()).dot(axis) > 0.0;
    }

    @Override
    public void tick() {
        velocity = Math.min(slider.getMaxVelocity(), velocity + slider.getVelocityIncrease());
        Vec3 axis = Vec3.atLowerCornerOf(slider.getMoveDirection().getNormal());
        double remaining = slider.getTargetPoint().subtract(slider.position()).dot(axis);
        slider.setDeltaMovement(axis.scale(Math.min(velocity, Math.max(0.0, remaining))));
    }

    @Override
    public void stop() {
        slider.setDeltaMovement(Vec3.ZERO);
        slider.setTargetPoint(null);
        slider.setMoveDelay(slider.calculateMoveDelay());
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
