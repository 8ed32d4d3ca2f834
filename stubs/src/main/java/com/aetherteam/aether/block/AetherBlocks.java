// Stand-in for The Aether's AetherBlocks: the blocks the mod names, plus the island blocks of its tag.
package com.aetherteam.aether.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AetherBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "aether");
    public static final DeferredHolder<Block, Block> CARVED_STONE = BLOCKS.register("carved_stone", () -> new Block(Properties.of().strength(0.5F, 6.0F)));
    public static final DeferredHolder<Block, Block> SENTRY_STONE = BLOCKS.register("sentry_stone", () -> new Block(Properties.of().strength(0.5F, 6.0F)));
    /**
     * Plain unbreakable block in this stub; The Aether's trapped carved stone spawns a Sentry when
     * a player steps on it.
     */
    public static final DeferredHolder<Block, Block> TRAPPED_CARVED_STONE = BLOCKS.register("trapped_carved_stone", () -> new Block(Properties.of().strength(-1.0F, 3600000.0F)));
    public static final DeferredHolder<Block, HorizontalDirectionalBlock> SKYROOT_TRAPDOOR = BLOCKS.register("skyroot_trapdoor", () -> new HorizontalDirectionalBlock(Properties.of().strength(3.0F)));
    public static final DeferredHolder<Block, Block> HOLYSTONE = BLOCKS.register("holystone", () -> new Block(Properties.of().strength(0.5F, 6.0F)));
    public static final DeferredHolder<Block, Block> AETHER_GRASS_BLOCK = BLOCKS.register("aether_grass_block", () -> new Block(Properties.of().strength(0.2F)));

    private AetherBlocks() {}
}
