// Stand-in for Minecraft's StructureProcessorType: the registered kinds of processor the stand-in knows.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public interface StructureProcessorType<P extends StructureProcessor> {
    StructureProcessorType<BlockIgnoreProcessor> BLOCK_IGNORE = new StructureProcessorType<>() {};
    StructureProcessorType<JigsawReplacementProcessor> JIGSAW_REPLACEMENT = new StructureProcessorType<>() {};
}
