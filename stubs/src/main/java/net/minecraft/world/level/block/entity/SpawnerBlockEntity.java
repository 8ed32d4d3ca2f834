// Stand-in for Minecraft's SpawnerBlockEntity, with Genesis' accessor applied as its mixin would.
package net.minecraft.world.level.block.entity;

import com.aetherteam.genesis.mixin.mixins.common.accessor.SpawnerBlockEntityAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Saving writes nothing here, unlike Minecraft, which stores the spawner's data.
 */
public class SpawnerBlockEntity extends BlockEntity implements SpawnerBlockEntityAccessor {
    private final BaseSpawner spawner = new BaseSpawner();

    public SpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.MOB_SPAWNER, pos, state);
    }

    @Override
    public BaseSpawner aether_genesis$getSpawner() {
        return spawner;
    }

    /**
     * The random source is ignored here.
     */
    public void setEntityId(EntityType<?> type, RandomSource random) {
        spawner.setEntityId(type);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        spawner.load(tag);
    }
}
