// Stand-in for Minecraft's server: the overworld plus one level per data/*/dimension/*.json, data registries, ticking.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class MinecraftServer {
    private final long seed;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(long seed) {
        this.seed = seed;
        Registry<StructureProcessorList> processors = registryAccess.add(new Registry<>(Registries.PROCESSOR_LIST));
        ResourceManager.listJson("data", "worldgen/processor_list").forEach((id, json) -> processors.register(id, StructureProcessorList.fromJson(json)));
        bindBlockTags();
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, -64, 384));
        ResourceManager.listJson("data", "dimension").forEach((id, json) -> {
            ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
            JsonObject dimensionType = ResourceManager.readJson("data/" + type.getNamespace() + "/dimension_type/" + type.getPath() + ".json");
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            levels.put(key, new ServerLevel(this, key, dimensionType.get("min_y").getAsInt(), dimensionType.get("height").getAsInt()));
        });
    }

    private static void bindBlockTags() {
        Map<ResourceLocation, Set<Block>> tags = new LinkedHashMap<>();
        // When several roots hold a tag file with the same id, the last one read wins; Minecraft
        // merges them unless replace is set.
        ResourceManager.listJson("data", "tags/block").forEach((id, json) -> {
            // Only plain block ids are read and unknown ones skipped; Minecraft also resolves #
            // tag references and object entries and reports missing required ids.
            for (JsonElement value : json.getAsJsonArray("values"))
                BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(value.getAsString()))
                        .ifPresent(block -> tags.computeIfAbsent(id, k -> new HashSet<>()).add(block));
        });
        tags.forEach((id, blocks) -> BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, id), blocks));
    }

    public long getWorldSeed() { return seed; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public StructureTemplateManager getStructureManager() { return structureManager; }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerLevel level : levels.values())
            level.getAllEntities().forEach(e -> { if (e instanceof ServerPlayer p) players.add(p); });
        return players;
    }

    /** Queues work for the server thread; it runs at the start of the next tick. */
    public void execute(Runnable task) {
        // Always queued, even on the server thread, where Minecraft runs the task at once.
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        levels.values().forEach(ServerLevel::tick);
    }
}
