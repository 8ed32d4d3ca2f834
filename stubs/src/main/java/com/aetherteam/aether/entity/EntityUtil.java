// Stand-in for The Aether's EntityUtil: removal particles only show on a client, which the stand-in does not draw.
package com.aetherteam.aether.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class EntityUtil {
    private EntityUtil() {}

    public static void spawnRemovalParticles(Level level, BlockPos pos) {
    }
}
