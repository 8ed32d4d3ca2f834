// Stand-in for Aether Genesis' SpawnerBlockEntityAccessor mixin: the spawner behind a spawner block entity.
package com.aetherteam.genesis.mixin.mixins.common.accessor;

import net.minecraft.world.level.BaseSpawner;

public interface SpawnerBlockEntityAccessor {
    BaseSpawner aether_genesis$getSpawner();
}
