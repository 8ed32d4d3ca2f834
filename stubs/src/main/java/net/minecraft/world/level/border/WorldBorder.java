// Stand-in for Minecraft's WorldBorder at its default size.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private static final int HALF_SIZE = 29999984;

    public boolean isWithinBounds(BlockPos pos) {
        return Math.abs(pos.getX()) < HALF_SIZE && Math.abs(pos.getZ()) < HALF_SIZE;
    }
}
