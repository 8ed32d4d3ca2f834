// Stand-in for NeoForge's PacketDistributor: sends payloads from the client to its server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Delivers straight to the integrated server; NeoForge sends over the connection.
        NetworkRegistry.sendToServer(payload, Minecraft.getInstance().getSingleplayerServer());
        for (CustomPacketPayload more : payloads) NetworkRegistry.sendToServer(more, Minecraft.getInstance().getSingleplayerServer());
    }
}
