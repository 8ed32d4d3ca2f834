// Stand-in for Minecraft's single StructurePoolElement: one template placed with its processor list.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class StructurePoolElement {
    private final ResourceLocation template;
    private final Holder<StructureProcessorList> processors;

    private StructurePoolElement(ResourceLocation template, Holder<StructureProcessorList> processors) {
        this.template = template;
        this.processors = processors;
    }

    public static Function<StructureTemplatePool.Projection, StructurePoolElement> single(String id, Holder<StructureProcessorList> processors) {
        // The projection is ignored.
        return projection -> new StructurePoolElement(ResourceLocation.parse(id), processors);
    }

    public BoundingBox getBoundingBox(StructureTemplateManager manager, BlockPos pos, Rotation rotation) {
        return manager.getOrCreate(template).getBoundingBox(new StructurePlaceSettings().setRotation(rotation), pos);
    }

    public boolean place(StructureTemplateManager manager, WorldGenLevel level, BlockPos pos, Rotation rotation, BoundingBox box, RandomSource random) {
        // Only the list's processors are added here. Minecraft's single element also adds a
        // structure-block ignore processor, jigsaw replacement and the projection's processors.
        StructurePlaceSettings settings = new StructurePlaceSettings().setRotation(rotation).setBoundingBox(box);
        processors.value().list().forEach(settings::addProcessor);
        StructureTemplate structure = manager.getOrCreate(template);
        return structure.placeInWorld(level, pos, pos, settings, random, 18);
    }
}
