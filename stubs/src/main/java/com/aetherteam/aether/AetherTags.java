// Stand-in for The Aether's AetherTags: the block tags the mod checks; their members come from the stand-in's tag data.
package com.aetherteam.aether;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class AetherTags {
    private AetherTags() {}

    public static final class Blocks {
        public static final TagKey<Block> SLIDER_UNBREAKABLE = tag("slider_unbreakable");
        public static final TagKey<Block> AETHER_ISLAND_BLOCKS = tag("aether_island_blocks");

        private Blocks() {}

        private static TagKey<Block> tag(String name) {
            return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aether", name));
        }
    }
}
