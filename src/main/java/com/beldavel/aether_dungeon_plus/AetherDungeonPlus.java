/*
 * Mod entry point: NeoForge calls the constructor with the mod's container and event bus. It
 * registers the common config for SliderII, attaches the deferred registers for entities, blocks,
 * sounds, block entity types, features, structure pieces and structure types to the bus, and adds
 * listeners for entity attributes and network payloads.
 */
package com.beldavel.aether_dungeon_plus;

import com.beldavel.aether_dungeon_plus.blockentity.ADPBlockEntityTypes;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.client.ADPSounds;
import com.beldavel.aether_dungeon_plus.config.SliderIIConfig;
import com.beldavel.aether_dungeon_plus.entity.ADPEntities;
import com.beldavel.aether_dungeon_plus.entity.SliderII;
import com.beldavel.aether_dungeon_plus.feature.ADPFeatures;
import com.beldavel.aether_dungeon_plus.network.BeldavelNetworking;
import com.beldavel.aether_dungeon_plus.world.structure.ADPBronzeDungeonPieces;
import com.beldavel.aether_dungeon_plus.world.structure.ADPBronzeDungeonStructure;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@Mod(AetherDungeonPlus.MODID)
public class AetherDungeonPlus {
    public static final String NAME = "Aether Dungeon Plus";
    public static final String MODID = "aether_dungeon_plus";

    /**
     * Builds an id in this mod's namespace; for example, locate("totemdrone") gives
     * aether_dungeon_plus:totemdrone, as used for sound ids and the GUI texture.
     */
    public static ResourceLocation locate(String name) {
        return ResourceLocation.fromNamespaceAndPath(MODID, name);
    }

    public AetherDungeonPlus(ModContainer mod, IEventBus bus) {
        mod.registerConfig(ModConfig.Type.COMMON, SliderIIConfig.SPEC);
        ADPEntities.ENTITIES.register(bus);
        // The Slider II type is only resolved with get() when the attribute event fires, which is
        // after the entity register has been filled.
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ADPEntities.SLIDER_II.get(), SliderII.attributes().build()));
        ADPBlocks.BLOCKS.register(bus);
        ADPSounds.SOUNDS.register(bus);
        ADPBlockEntityTypes.BLOCK_ENTITY_TYPES.register(bus);
        ADPFeatures.FEATURES.register(bus);
        ADPBronzeDungeonPieces.PIECES.register(bus);
        ADPBronzeDungeonStructure.STRUCTURE_TYPES.register(bus);
        bus.addListener(BeldavelNetworking::registerPayloads);
    }
}
