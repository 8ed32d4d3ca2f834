// Stand-in for Minecraft's StairBlock: only its facing, half and corner shape properties, as no stair is made here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;

public interface StairBlock {
    DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    EnumProperty<Half> HALF = BlockStateProperties.HALF;
    EnumProperty<StairsShape> SHAPE = BlockStateProperties.STAIRS_SHAPE;
}
