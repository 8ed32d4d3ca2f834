// Stand-in for Minecraft's StructureProcessorList: processors read from a data processor list.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public record StructureProcessorList(List<StructureProcessor> list) {
    public static StructureProcessorList fromJson(JsonObject json) {
        List<StructureProcessor> processors = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("processors")) {
            JsonObject processor = element.getAsJsonObject();
            String type = processor.get("processor_type").getAsString();
            switch (type) {
                case "minecraft:jigsaw_replacement" -> processors.add(JigsawReplacementProcessor.INSTANCE);
                // Any other processor type throws here; the game decodes every registered
                // processor type.
                default -> throw new IllegalArgumentException("The stand-in has no processor of type " + type);
            }
        }
        return new StructureProcessorList(List.copyOf(processors));
    }
}
