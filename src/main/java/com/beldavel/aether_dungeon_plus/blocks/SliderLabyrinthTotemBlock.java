/*
 * Defines a block that always stands two high. Its state records which half it is, placing a lower
 * half adds the upper one, and every half gets its own totem block entity and ticker. Outside the
 * labyrinth dimension, use returns PASS and does nothing. Inside it, on the server, the block
 * works out the lower half's position and passes the player to SliderLabyrinthDungeonGenerator to
 * return them to the totem they came in by. A ticker is given only for the totem block entity
 * type, and it forwards to that entity's static tick.
 */
package com.beldavel.aether_dungeon_plus.blocks;

import com.beldavel.aether_dungeon_plus.blockentity.ADPBlockEntityTypes;
import com.beldavel.aether_dungeon_plus.blockentity.SliderLabyrinthTotemBlockEntity;
import com.beldavel.aether_dungeon_plus.world.dungeon.SliderLabyrinthDungeonGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A two-block-high totem. Both halves carry a totem block entity, ticked on both sides. Outside the
 * dungeon a click belongs to ClientGuiHooks' entrance screen; inside it, using the totem sends the
 * player back the way they came.
 */
public class SliderLabyrinthTotemBlock extends Block implements EntityBlock {
    /**
     * The two-value vanilla property, LOWER or UPPER. Other code, such as the example and the
     * tests, reads it to tell a base from a top.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    public SliderLabyrinthTotemBlock(Properties properties) {
        super(properties);
        // LOWER is the default, so defaultBlockState() is a base, and placing it triggers the top
        // half in onPlace.
        registerDefaultState(stateDefinition.any().setValue(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without HALF added here, any setValue or getValue on it would throw, because the state
        // would not contain the property.
        builder.add(HALF);
    }

    /**
     * Placing the lower half puts the upper half above it, so code that places only the default
     * state still gets a whole totem.
     */
    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Only a LOWER state enters this branch, so placing the UPPER state does not recurse. The
        // is(this) check skips placing when a totem already stands above. Any other block above is
        // overwritten.
        if (state.getValue(HALF) == DoubleBlockHalf.LOWER && !level.getBlockState(pos.above()).is(this)) {
            level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // PASS rather than SUCCESS, so the click is not consumed here.
        if (!level.dimension().equals(SliderLabyrinthDungeonGenerator.DUNGEON_LEVEL)) {
            return InteractionResult.PASS;
        }
        // On the client both pattern checks fail and the method still returns SUCCESS. Only the
        // server-side call performs the return.
        if (level instanceof ServerLevel dungeonLevel && player instanceof ServerPlayer serverPlayer) {
            // Clicking a top at y 65 above a base at y 64 resolves to y 64, so the generator
            // always receives the base position.
            BlockPos basePos = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
            SliderLabyrinthDungeonGenerator.tryReturnToEntryTotem(serverPlayer, dungeonLevel, basePos);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Called for each half, so both hold a block entity.
        return new SliderLabyrinthTotemBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Matching the registered type is what makes the cast safe. Any other type gets null,
        // meaning no ticker. The same ticker serves client and server levels.
        return type == ADPBlockEntityTypes.SLIDER_LABYRINTH_TOTEM.get()
                ? (tickLevel, pos, tickState, totem) -> SliderLabyrinthTotemBlockEntity.tick(tickLevel, pos, tickState, (SliderLabyrinthTotemBlockEntity) totem)
                : null;
    }
}
