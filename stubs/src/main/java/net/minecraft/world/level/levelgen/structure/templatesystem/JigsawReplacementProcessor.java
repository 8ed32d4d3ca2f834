// Stand-in for Minecraft's JigsawReplacementProcessor: turns each jigsaw block into the final_state its data names.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class JigsawReplacementProcessor extends StructureProcessor {
    public static final JigsawReplacementProcessor INSTANCE = new JigsawReplacementProcessor();

    @Override
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pivot, StructureTemplate.StructureBlockInfo original,
            StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings, StructureTemplate template) {
        if (!current.state().is(Blocks.JIGSAW)) return current;
        // A missing tag or final_state key gives air here, whereas Minecraft leaves a jigsaw block
        // that has no tag in place.
        String finalState = current.nbt() == null || !current.nbt().contains("final_state") ? "minecraft:air" : current.nbt().getString("final_state");
        // A structure_void final state is placed as it is here, unlike Minecraft, which drops that
        // block.
        return new StructureTemplate.StructureBlockInfo(current.pos(), parse(finalState), null);
    }

    /** Reads a block state written as id[property=value,...]. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static BlockState parse(String text) {
        int bracket = text.indexOf('[');
        Block block = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(bracket < 0 ? text : text.substring(0, bracket))).orElse(Blocks.AIR);
        BlockState state = block.defaultBlockState();
        if (bracket >= 0) {
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] kv = pair.split("=");
                Property property = block.getStateDefinition().getProperty(kv[0].trim());
                if (property != null) state = state.setValue(property, (Comparable) property.getValue(kv[1].trim()).orElseThrow());
            }
        }
        return state;
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.JIGSAW_REPLACEMENT;
    }
}
