/*
 * Declares the deferred register for block entity types and its single totem type, which is bound
 * to the totem block and created through the SliderLabyrinthTotemBlockEntity constructor.
 */
package com.beldavel.aether_dungeon_plus.blockentity;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ADPBlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, AetherDungeonPlus.MODID);

    /**
     * The block is fetched inside the supplier, so it is read only at registration time, after
     * blocks exist; build(null) passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SliderLabyrinthTotemBlockEntity>> SLIDER_LABYRINTH_TOTEM =
            BLOCK_ENTITY_TYPES.register("slider_labyrinth_totem", () ->
                    BlockEntityType.Builder.of(SliderLabyrinthTotemBlockEntity::new, ADPBlocks.SLIDER_LABYRINTH_TOTEM.get()).build(null));

    private ADPBlockEntityTypes() {
    }
}
