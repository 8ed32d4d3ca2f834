/*
 * Places a 7-wide, 14-tall, 7-deep structure template as an entrance, only in the Aether
 * dimension. place turns the feature origin into the template's corner and passes it to generate.
 * generate checks the build height and the site, loads the template, checks its size and places it
 * with structure blocks left out.
 */
package com.beldavel.aether_dungeon_plus.world.dungeon.entrances;

import com.aetherteam.aether.AetherTags;
import com.beldavel.aether_dungeon_plus.world.structure.SliderLabyrinthEntrancePiece;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class SliderLabyrinthEntranceFeature extends Feature<NoneFeatureConfiguration> {

    private static final int RAND_HEIGHT = 10;
    private static final ResourceLocation THE_AETHER = ResourceLocation.fromNamespaceAndPath("aether", "the_aether");

    public SliderLabyrinthEntranceFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();

        if (!level.getLevel().dimension().location().equals(THE_AETHER)) {
            return false;
        }

        BlockPos origin = context.origin();

        // An offset of 3 centres the 7-block footprint on the origin: origin x = 100 gives columns
        // 97..103. startY is one below the origin, which is the floor layer that canGenerate
        // requires to be solid.
        int startX = origin.getX() - 3;
        int startY = origin.getY() - 1;
        int startZ = origin.getZ() - 3;
        if (startY < level.getMinBuildHeight()) {
            return false;
        }
        return generate(level, context.random(), startX, startY, startZ, RAND_HEIGHT);
    }

    public static boolean generate(WorldGenLevel level, RandomSource random, int startX, int startY, int startZ, int randHeight) {
        final int height = 14;
        final int width = 7;

        // The top layer is startY + 13. For example, startY 250 with a maximum build height of 256
        // gives 263, so the placement is rejected.
        if (startY < level.getMinBuildHeight() || startY + height - 1 >= level.getMaxBuildHeight()) {
            return false;
        }

        // The site is checked before the template is fetched from the server's structure manager,
        // so a rejected spot never loads it.
        if (!canGenerate(level, startX, startY, startZ, height)) {
            return false;
        }

        StructureTemplate template = level.getLevel()
                .getServer()
                .getStructureManager()
                .getOrCreate(SliderLabyrinthEntrancePiece.TEMPLATE_ID);

        // The site checks assume exactly 7 x 14 x 7, so a template of any other size is refused
        // rather than placed over unchecked blocks.
        if (template.getSize().getX() != width || template.getSize().getY() != height || template.getSize().getZ() != width) {
            return false;
        }

        // BlockIgnoreProcessor.STRUCTURE_BLOCK keeps the template's structure blocks out of the
        // world.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .addProcessor(BlockIgnoreProcessor.STRUCTURE_BLOCK);
        BlockPos placementPos = new BlockPos(startX, startY, startZ);

        // The same position serves as both the placement position and the pivot. The result of
        // placeInWorld is returned as the feature's success.
        return template.placeInWorld(
                level,
                placementPos,
                placementPos,
                settings,
                random,
                Block.UPDATE_CLIENTS
        );
    }

    /**
     * Interior layers run from startY + 1 up to startY + height - 3, which is 10 layers for height
     * 14, so the top two layers are not examined. Every floor cell at startY must be non-air, and
     * the centre floor cell must carry the Aether island block tag.
     */
    private static boolean canGenerate(WorldGenLevel level, int startX, int startY, int startZ, int height) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = startX; x <= startX + 6; x++) {
            for (int y = startY + 1; y < startY + height - 2; y++) {
                for (int z = startZ; z <= startZ + 6; z++) {
                    pos.set(x, y, z);
                    if (!isAllowedInteriorBlock(level, pos)) {
                        return false;
                    }
                }
            }
        }

        for (int x = startX; x <= startX + 6; x++) {
            for (int z = startZ; z <= startZ + 6; z++) {
                pos.set(x, startY, z);
                if (level.getBlockState(pos).isAir()) {
                    return false;
                }
            }
        }

        pos.set(startX + 3, startY, startZ + 3);
        return level.getBlockState(pos).is(AetherTags.Blocks.AETHER_ISLAND_BLOCKS);
    }

    /**
     * A block with an empty collision shape counts as passable, alongside air and Aether island
     * blocks.
     */
    private static boolean isAllowedInteriorBlock(WorldGenLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.isAir()
                || state.is(AetherTags.Blocks.AETHER_ISLAND_BLOCKS)
                || state.getCollisionShape(level, pos).isEmpty();
    }
}
