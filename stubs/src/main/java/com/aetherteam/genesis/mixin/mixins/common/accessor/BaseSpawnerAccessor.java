// Stand-in for Aether Genesis' BaseSpawnerAccessor mixin: setters for a spawner's counts.
package com.aetherteam.genesis.mixin.mixins.common.accessor;

public interface BaseSpawnerAccessor {
    void aether_genesis$setSpawnCount(int spawnCount);

    void aether_genesis$setMaxNearbyEntities(int maxNearbyEntities);
}
