// Stand-in for The Aether's Slider CrushGoal: a Slider that bumped into blocks breaks the breakable ones it touches.
package com.aetherteam.aether.entity.monster.dungeon.boss.goal;

import com.aetherteam.aether.AetherTags;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class CrushGoal extends Goal {
    private final Slider slider;

    public CrushGoal(Slider slider) {
        this.slider = slider;
    }

    @Override
    public boolean canUse() {
        return slider.isAwake() && (slider.horizontalCollision || slider.verticalCollision);
    }

    @Override
    public boolean canContinueToUse() {
        return false;
    }

    @Override
    public void start() {
        AABB box = slider.getBoundingBox().inflate(0.1);
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            BlockState state = slider.level().getBlockState(pos);
            float hardness = state.getBlock().defaultDestroyTime();
            if (!state.isAir() && !state.is(AetherTags.Blocks.SLIDER_UNBREAKABLE) && hardness >= 0.0F && hardness < 100.0F) {
                slider.level().destroyBlock(pos, true, slider);
            }
        }
    }
}
