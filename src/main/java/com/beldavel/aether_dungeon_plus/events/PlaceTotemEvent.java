/*
 * Places the labyrinth totem block where a Slider or Slider II dies inside the labyrinth
 * dimension. A single static death-event handler, found through the mod's event bus subscription,
 * checks the entity type, the dimension and the side, and then writes the block.
 */
package com.beldavel.aether_dungeon_plus.events;

import com.aetherteam.aether.entity.AetherEntityTypes;
import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.entity.ADPEntities;
import com.beldavel.aether_dungeon_plus.world.dungeon.SliderLabyrinthDungeonGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = AetherDungeonPlus.MODID)
public final class PlaceTotemEvent {

    private PlaceTotemEvent() {}

    @SubscribeEvent
    public static void onSliderDeath(LivingDeathEvent event) {
        Entity victim = event.getEntity();
        // Either boss type counts, and deaths seen on the client are skipped, so the block is only
        // written by the server.
        if ((victim.getType() == AetherEntityTypes.SLIDER.get()
                || victim.getType() == ADPEntities.SLIDER_II.get())
                && victim.level().dimension() == SliderLabyrinthDungeonGenerator.DUNGEON_LEVEL
                && !victim.level().isClientSide) {
            BlockPos pos = victim.blockPosition();
            // If the block under the body is air, the totem drops one block so it rests lower. The
            // minimum-height check keeps pos.below() inside the world. Only one step is taken, so
            // a body two blocks above the floor still leaves the totem one block up.
            if (victim.level().getBlockState(pos.below()).isAir()
                    && pos.getY() > victim.level().getMinBuildHeight()) {
                pos = pos.below();
            }
            // Whatever block stood at pos is replaced, and UPDATE_ALL notifies neighbours and
            // sends the change to clients.
            victim.level().setBlock(
                    pos,
                    ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(),
                    Block.UPDATE_ALL
            );
        }
    }
}
