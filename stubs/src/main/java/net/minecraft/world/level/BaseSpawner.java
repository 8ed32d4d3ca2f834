// Stand-in for Minecraft's BaseSpawner: what a spawner spawns and how many; Genesis' accessor applied as its mixin would.
package net.minecraft.world.level;

import com.aetherteam.genesis.mixin.mixins.common.accessor.BaseSpawnerAccessor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

public class BaseSpawner implements BaseSpawnerAccessor {
    private String entityId = "";
    private int spawnCount = 4, maxNearbyEntities = 6;

    public void setEntityId(EntityType<?> type) {
        entityId = BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
    }

    @Override
    public void aether_genesis$setSpawnCount(int spawnCount) {
        this.spawnCount = spawnCount;
    }

    @Override
    public void aether_genesis$setMaxNearbyEntities(int maxNearbyEntities) {
        this.maxNearbyEntities = maxNearbyEntities;
    }

    /**
     * Reads only the entity id, spawn count and nearby limit; Minecraft's spawner also loads
     * delays, spawn potentials and ranges.
     */
    public void load(CompoundTag tag) {
        entityId = tag.getCompound("SpawnData").getCompound("entity").getString("id");
        if (tag.contains("SpawnCount", CompoundTag.TAG_ANY_NUMERIC)) spawnCount = tag.getInt("SpawnCount");
        if (tag.contains("MaxNearbyEntities", CompoundTag.TAG_ANY_NUMERIC)) maxNearbyEntities = tag.getInt("MaxNearbyEntities");
    }
}
