// Stand-in for Beyond Parity's BeyondParityBlocks: the skyroot chest and its mimic.
package com.aetherteam.beyondparity.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class BeyondParityBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "beyond_parity");
    public static final DeferredHolder<Block, HorizontalDirectionalBlock> SKYROOT_CHEST = BLOCKS.register("skyroot_chest", () -> new HorizontalDirectionalBlock(Properties.of().strength(2.5F)));
    public static final DeferredHolder<Block, HorizontalDirectionalBlock> SKYROOT_CHEST_MIMIC = BLOCKS.register("skyroot_chest_mimic", () -> new HorizontalDirectionalBlock(Properties.of().strength(2.5F)));

    private BeyondParityBlocks() {}
}
