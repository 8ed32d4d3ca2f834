// Stand-in for The Aether's Slider CollideGoal: a sliding Slider hurts and knocks back what it runs into, and stops.
package com.aetherteam.aether.entity.monster.dungeon.boss.goal;

import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class CollideGoal extends Goal {
    private final Slider slider;

    public CollideGoal(Slider slider) {
        this.slider = slider;
    }

    @Override
    public boolean canUse() {
        return slider.isAwake() && slider.getDeltaMovement().lengthSqr() > 1.0E-4;
    }

    @Override
    public void tick() {
        Vec3 motion = slider.getDeltaMovement();
        for (LivingEntity hit : slider.level().getEntitiesOfClass(LivingEntity.class, slider.getBoundingBox().move(motion).inflate(0.1), e -> e != slider)) {
            if (hit.hurt(slider.damageSources().mobAttack(slider), (float) slider.getAttributeValue(Attributes.ATTACK_DAMAGE))) {
                hit.knockback(0.5, -motion.x, -motion.z);
                slider.playSound(slider.getCollideSound(), 2.5F, 1.0F);
                slider.setDeltaMovement(Vec3.ZERO);
                slider.setMoveDelay(slider.calculateMoveDelay());
            }
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
