/*
 * Client-only game-bus subscriber. Loading the class installs ClientBlockSoundManager::tickTotem
 * into the bridge, and at the end of each client tick it lets the sound manager update.
 */
package com.beldavel.aether_dungeon_plus.client;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.blockentity.TotemAmbienceClientBridge;
import com.beldavel.aether_dungeon_plus.client.sound.ClientBlockSoundManager;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = AetherDungeonPlus.MODID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class ClientEvents {
    static {
        // The static initializer runs when the class is loaded for event subscription, which is
        // what connects the totem ticks to the sound manager.
        TotemAmbienceClientBridge.setTotemSoundTicker(ClientBlockSoundManager::tickTotem);
    }

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Post phase, so it runs after the client's own tick work.
        ClientBlockSoundManager.clientTick();
    }
}
