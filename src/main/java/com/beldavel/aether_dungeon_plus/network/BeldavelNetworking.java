package com.beldavel.aether_dungeon_plus.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Registers the mod's payloads; AetherDungeonPlus adds this listener to the mod bus.
 */
public final class BeldavelNetworking {
    private BeldavelNetworking() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The totem screen's request travels from the client to the server.
        event.registrar("1").playToServer(DungeonEnterPayload.TYPE, DungeonEnterPayload.STREAM_CODEC, DungeonEnterPayload::handle);
    }
}
