package com.beldavel.aether_dungeon_plus.blocks;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds the blocks, registered on the mod bus from the mod constructor.
 */
public final class ADPBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, AetherDungeonPlus.MODID);

    /**
     * Unbreakable like the dungeon blocks around it, so neither players nor a crushing boss remove it.
     */
    public static final DeferredHolder<Block, Block> SLIDER_LABYRINTH_TOTEM =
            BLOCKS.register("slider_labyrinth_totem", () ->
                    new SliderLabyrinthTotemBlock(BlockBehaviour.Properties.of().strength(-1.0F, 3600000.0F)));

    private ADPBlocks() {
    }
}
