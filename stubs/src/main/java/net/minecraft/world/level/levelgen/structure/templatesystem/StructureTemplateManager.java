// Stand-in for Minecraft's StructureTemplateManager: templates read from data/<ns>/structure/<path>.nbt on the class path.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    /** A template that no file holds comes back empty, as it does in the game. */
    public StructureTemplate getOrCreate(ResourceLocation id) {
        return templates.computeIfAbsent(id, key -> {
            StructureTemplate template = new StructureTemplate();
            try (InputStream in = ResourceManager.open("data/" + key.getNamespace() + "/structure/" + key.getPath() + ".nbt")) {
                if (in != null) template.load(NbtIo.readCompressed(in));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read structure " + key, e);
            }
            return template;
        });
    }
}
