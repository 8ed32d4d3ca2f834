// Stand-in for Minecraft's LevelReader: read access to blocks, block entities and build height.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelReader {
    BlockState getBlockState(BlockPos pos);

    BlockEntity getBlockEntity(BlockPos pos);

    int getMinBuildHeight();

    int getMaxBuildHeight();

    RegistryAccess registryAccess();
}
