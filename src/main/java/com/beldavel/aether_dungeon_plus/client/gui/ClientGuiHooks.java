/*
 * Opens the dungeon entrance screen when a player right-clicks a labyrinth totem on the client
 * outside the dungeon dimension, then cancels the interaction. The screen receives the lower
 * half's position, which is where the block entity that prepares the dungeon sits.
 */
package com.beldavel.aether_dungeon_plus.client.gui;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.blocks.SliderLabyrinthTotemBlock;
import com.beldavel.aether_dungeon_plus.world.dungeon.SliderLabyrinthDungeonGenerator;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = AetherDungeonPlus.MODID, value = Dist.CLIENT)
public final class ClientGuiHooks {
    private ClientGuiHooks() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The right-click event fires once per hand, so filtering to the main hand keeps the
        // screen from opening twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        Level level = event.getLevel();
        // Server-side events are not cancelled here, and inside the dungeon dimension the totem
        // opens nothing.
        if (!level.isClientSide() || level.dimension().equals(SliderLabyrinthDungeonGenerator.DUNGEON_LEVEL)) {
            return;
        }

        BlockPos clickedPos = event.getPos();
        BlockState clickedState = level.getBlockState(clickedPos);
        if (!clickedState.is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get())) {
            return;
        }

        // The totem is two blocks tall, so a click on the upper half at y=65 gives a base at y=64.
        BlockPos basePos = clickedState.getValue(SliderLabyrinthTotemBlock.HALF)
                == DoubleBlockHalf.UPPER
                ? clickedPos.below() : clickedPos;
        Minecraft.getInstance().setScreen(new DungeonEntranceScreen(basePos.immutable()));
        // Canceling with SUCCESS stops any further handling of this click and reports it as
        // handled.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
