/*
 * Adds four Genesis divine-stone blocks to the Aether Slider boss's dungeon block conversion map
 * by injecting at the end of Slider's static initializer. At TAIL the map field is already set, so
 * these puts add entries, and any key already present would be overwritten. Each entry maps a
 * block to a function from its current state to a replacement state. Because the .get() calls run
 * while Slider's class initializes, the Genesis and Aether block registries must already be filled
 * by the time Slider first loads.
 */
package com.beldavel.aether_dungeon_plus.mixin;

import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import com.aetherteam.genesis.block.GenesisBlocks;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Slider.class)
public class SliderMixin {

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void beldavel$addDivineConversions(CallbackInfo ci) {
        // The two locked variants map to the default state of their unlocked block, and the old
        // state is ignored.
        Slider.DUNGEON_BLOCK_CONVERSIONS.put(
                GenesisBlocks.LOCKED_DIVINE_CARVED_STONE.get(),
                state -> GenesisBlocks.DIVINE_CARVED_STONE.get().defaultBlockState()
        );

        Slider.DUNGEON_BLOCK_CONVERSIONS.put(
                GenesisBlocks.LOCKED_DIVINE_SENTRY_STONE.get(),
                state -> GenesisBlocks.DIVINE_SENTRY_STONE.get().defaultBlockState()
        );

        // The boss doorway block converts to air.
        Slider.DUNGEON_BLOCK_CONVERSIONS.put(
                GenesisBlocks.BOSS_DOORWAY_DIVINE_CARVED_STONE.get(),
                state -> Blocks.AIR.defaultBlockState()
        );

        // The treasure doorway becomes a skyroot trapdoor that keeps its facing. The doorway's
        // state must carry HorizontalDirectionalBlock.FACING, since getValue is called on it.
        Slider.DUNGEON_BLOCK_CONVERSIONS.put(
                GenesisBlocks.TREASURE_DOORWAY_DIVINE_CARVED_STONE.get(),
                state -> AetherBlocks.SKYROOT_TRAPDOOR.get()
                        .defaultBlockState()
                        .setValue(
                                HorizontalDirectionalBlock.FACING,
                                state.getValue(HorizontalDirectionalBlock.FACING)
                        )
        );
    }
}
