// Stand-in for NeoForge's NetworkRegistry: serverbound payloads by type; a sent payload is encoded, decoded and handled for the server player.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        void receive(CustomPacketPayload sent, ServerPlayer player) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            @SuppressWarnings("unchecked") T typed = (T) sent;
            codec.encode(buffer, typed);
            // The handler runs at once on the sending thread with a decoded copy, whereas NeoForge
            // handles the payload on the receiving side after it crosses the connection.
            handler.handle(codec.decode(buffer), new IPayloadContext() {
                @Override
                public Player player() {
                    return player;
                }

                @Override
                public CompletableFuture<Void> enqueueWork(Runnable task) {
                    CompletableFuture<Void> done = new CompletableFuture<>();
                    player.getServer().execute(() -> {
                        task.run();
                        done.complete(null);
                    });
                    return done;
                }
            });
        }
    }

    private static final Map<ResourceLocation, Registration<?>> SERVERBOUND = new HashMap<>();

    private NetworkRegistry() {}

    static <T extends CustomPacketPayload> void registerServerbound(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (SERVERBOUND.putIfAbsent(type.id(), new Registration<>(codec, handler)) != null)
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
    }

    public static boolean isRegistered(ResourceLocation id) {
        return SERVERBOUND.containsKey(id);
    }

    /** Delivers a payload from the client to the server's first player, as the connection would. */
    public static void sendToServer(CustomPacketPayload payload, MinecraftServer server) {
        Registration<?> registration = SERVERBOUND.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        registration.receive(payload, server.getPlayers().getFirst());
    }
}
