// Stand-in for Aether Genesis' GenesisBlocks: the divine dungeon blocks and the holystone the mod names.
package com.aetherteam.genesis.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GenesisBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "aether_genesis");
    public static final DeferredHolder<Block, Block> DIVINE_CARVED_STONE = BLOCKS.register("divine_carved_stone", () -> new Block(Properties.of().strength(0.5F, 6.0F)));
    public static final DeferredHolder<Block, Block> DIVINE_SENTRY_STONE = BLOCKS.register("divine_sentry_stone", () -> new Block(Properties.of().strength(0.5F, 6.0F)));
    public static final DeferredHolder<Block, Block> LOCKED_DIVINE_CARVED_STONE = BLOCKS.register("locked_divine_carved_stone", () -> new Block(Properties.of().strength(-1.0F, 3600000.0F)));
    public static final DeferredHolder<Block, Block> LOCKED_DIVINE_SENTRY_STONE = BLOCKS.register("locked_divine_sentry_stone", () -> new Block(Properties.of().strength(-1.0F, 3600000.0F)));
    public static final DeferredHolder<Block, Block> BOSS_DOORWAY_DIVINE_CARVED_STONE = BLOCKS.register("boss_doorway_divine_carved_stone", () -> new Block(Properties.of().strength(-1.0F, 3600000.0F)));
    public static final DeferredHolder<Block, HorizontalDirectionalBlock> TREASURE_DOORWAY_DIVINE_CARVED_STONE = BLOCKS.register("treasure_doorway_divine_carved_stone", () -> new HorizontalDirectionalBlock(Properties.of().strength(-1.0F, 3600000.0F)));
    public static final DeferredHolder<Block, Block> BLOOD_MOSS_HOLYSTONE = BLOCKS.register("blood_moss_holystone", () -> new Block(Properties.of().strength(0.5F, 6.0F)));

    private GenesisBlocks() {}
}
