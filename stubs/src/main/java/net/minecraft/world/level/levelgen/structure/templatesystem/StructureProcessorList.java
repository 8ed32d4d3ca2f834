// Stand-in for Minecraft's StructureProcessorList: processors read from a data processor list.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public record StructureProcessorList(List<StructureProcessor> list) {
    public static StructureProcessorList fromJson(JsonObject json) {
        List<StructureProcessor> processors = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("processors")) {
            JsonObject processor = element.getAsJsonObject();
            String type = processor.get("processor_type").getAsString();
            switch (type) {
                case "minecraft:jigsaw_replacement" -> processors.add(JigsawReplacementProcessor.INSTANCE);
                case "minecraft:block_ignore" -> {
                    List<Block> blocks = new ArrayList<>();
                    for (JsonElement block : processor.getAsJsonArray("blocks"))
                        blocks.add(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(block.getAsJsonObject().get("Name").getAsString())));
                    processors.add(new BlockIgnoreProcessor(blocks));
                }
                default -> throw new IllegalArgumentException("The stand-in has no processor of type " + type);
            }
        }
        return new StructureProcessorList(List.copyOf(processors));
    }
}
