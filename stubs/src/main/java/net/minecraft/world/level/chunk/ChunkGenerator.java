// Stand-in for Minecraft's ChunkGenerator: no terrain is generated; heights are read from the level's blocks.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final Level level;

    public ChunkGenerator(Level level) {
        this.level = level;
    }

    /** The first free y above the highest non-air block of the column. */
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelReader heightAccessor, RandomState randomState) {
        for (int y = heightAccessor.getMaxBuildHeight() - 1; y >= heightAccessor.getMinBuildHeight(); y--)
            if (!level.getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        return heightAccessor.getMinBuildHeight();
    }
}
