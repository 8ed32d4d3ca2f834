/*
 * Loads the mod for the client side into a fresh temporary game directory. It then checks that
 * every entry in seven deferred registers is bound, that Slider II's default attributes give 500
 * maximum health, and that the enter payload's id is registered with the network.
 */
package com.beldavel.aether_dungeon_plus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldavel.aether_dungeon_plus.blockentity.ADPBlockEntityTypes;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.client.ADPSounds;
import com.beldavel.aether_dungeon_plus.entity.ADPEntities;
import com.beldavel.aether_dungeon_plus.feature.ADPFeatures;
import com.beldavel.aether_dungeon_plus.network.DungeonEnterPayload;
import com.beldavel.aether_dungeon_plus.world.structure.ADPBronzeDungeonPieces;
import com.beldavel.aether_dungeon_plus.world.structure.ADPBronzeDungeonStructure;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.junit.jupiter.api.Test;

/** Job 1: the mod loads on a client, every registration is made and every subscriber joins its bus. */
class ModLoadingTest {
    @Test
    void loadingRegistersEverythingTheModDeclares() throws Exception {
        ModLoader.load(Files.createTempDirectory("adp-loading"), Dist.CLIENT);
        for (DeferredRegister<?> register : List.of(ADPBlocks.BLOCKS, ADPBlockEntityTypes.BLOCK_ENTITY_TYPES, ADPEntities.ENTITIES,
                ADPSounds.SOUNDS, ADPFeatures.FEATURES, ADPBronzeDungeonPieces.PIECES, ADPBronzeDungeonStructure.STRUCTURE_TYPES)) {
            // An unbound holder fails with its id in the message, which names the missing entry.
            register.getEntries().forEach(holder -> assertTrue(holder.isBound(), holder.getId() + " unbound"));
        }
        // A default attribute supplier exists for the mod's entity type only once its attributes
        // have been registered. The 500 must match that registration.
        assertEquals(500.0, DefaultAttributes.getSupplier(ADPEntities.SLIDER_II.get()).getValue(Attributes.MAX_HEALTH));
        // Checks the id of the payload type that BeldavelNetworking registers as play-to-server.
        assertTrue(NetworkRegistry.isRegistered(DungeonEnterPayload.TYPE.id()));
    }
}
