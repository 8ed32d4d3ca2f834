/*
 * Block entity for the labyrinth totem, with separate client and server behaviour. On the client,
 * the lower half forwards its position to the ambience bridge every tick for sound. On the server,
 * outside the dungeon dimension, it asks the dungeon generator to prepare a dungeon for this
 * totem. It first tries after a short delay and then retries on a long interval until an attempt
 * succeeds. Success is saved to NBT, so a reloaded totem does not prepare again.
 */
package com.beldavel.aether_dungeon_plus.blockentity;

import com.beldavel.aether_dungeon_plus.blocks.SliderLabyrinthTotemBlock;
import com.beldavel.aether_dungeon_plus.world.dungeon.SliderLabyrinthDungeonGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class SliderLabyrinthTotemBlockEntity extends BlockEntity implements TickingAmbienceBlock {
    private static final String TAG_DUNGEON_PREPARED = "DungeonPrepared";
    /**
     * Countdown before the first server attempt: 20 ticks, one second at the normal tick rate.
     */
    private static final int FIRST_PREPARE_DELAY = 20;
    /**
     * Wait between attempts when the dungeon level is missing or preparation returns false.
     */
    private static final int PREPARE_RETRY_DELAY = 200;

    private boolean dungeonPrepared;
    private int prepareCooldown = FIRST_PREPARE_DELAY;

    public SliderLabyrinthTotemBlockEntity(BlockPos pos, BlockState blockState) {
        super(ADPBlockEntityTypes.SLIDER_LABYRINTH_TOTEM.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SliderLabyrinthTotemBlockEntity totem) {
        if (level.isClientSide()) {
            // Only the lower half drives the sound, so a two-block totem never ticks it twice.
            if (state.hasProperty(SliderLabyrinthTotemBlock.HALF)
                    && state.getValue(SliderLabyrinthTotemBlock.HALF) == DoubleBlockHalf.LOWER) {
                TotemAmbienceClientBridge.tickTotem(pos);
            }
            return;
        }

        if (level instanceof ServerLevel sourceLevel) {
            // Totems that stand inside the dungeon dimension itself never prepare anything.
            if (sourceLevel.dimension().equals(SliderLabyrinthDungeonGenerator.DUNGEON_LEVEL)) {
                return;
            }
            if (totem.dungeonPrepared) {
                return;
            }
            // Post-decrement: starting at 20, the check returns on counts 20 down to 1, and the
            // attempt runs on the 21st server tick, when the count reads 0.
            if (totem.prepareCooldown-- > 0) {
                return;
            }
            // The cooldown is reset before the attempt, so a null dungeon level or a failed
            // prepare waits another 200 ticks.
            totem.prepareCooldown = PREPARE_RETRY_DELAY;

            ServerLevel dungeonLevel = SliderLabyrinthDungeonGenerator.getDungeonLevel(sourceLevel.getServer());
            if (dungeonLevel == null) {
                return;
            }
            if (SliderLabyrinthDungeonGenerator.prepareDungeonForTotem(sourceLevel, dungeonLevel, pos)) {
                totem.dungeonPrepared = true;
                // Marks the entity dirty so the new flag gets saved with the chunk.
                totem.setChanged();
            }
        }
    }

    @Override
    public boolean aetherDungeonPlus$shouldPlayAmbience() {
        return !isRemoved();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean(TAG_DUNGEON_PREPARED, dungeonPrepared);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        dungeonPrepared = tag.getBoolean(TAG_DUNGEON_PREPARED);
        // An unprepared totem restarts at the short first delay after loading; a prepared one
        // returns before it reaches the cooldown.
        prepareCooldown = dungeonPrepared ? PREPARE_RETRY_DELAY : FIRST_PREPARE_DELAY;
    }
}
