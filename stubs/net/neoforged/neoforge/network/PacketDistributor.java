// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it and hands it
// to its handler on the other side of the connection between the client and the integrated server.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PacketDistributor {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new HashMap<>();

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec,
                                                               IPayloadHandler<T> handler, boolean toServer) { }

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer) {
        PAYLOADS.put(type.id(), new Registration<>(codec, handler, toServer));
    }

    public static void clear() { PAYLOADS.clear(); }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, true, MinecraftServer.getInstance().getPlayer());
    }

    /** Reaches the player only through the local client, the one connection this host has. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        deliver(payload, false, client != null && client.player == player ? player : null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toServer, Player receiver) {
        Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type().id());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the " + (toServer ? "server" : "client"));
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        // A send to a player other than the local client's stops here unhandled, where NeoForge
        // would deliver it over that player's connection.
        if (receiver == null) return;
        registration.handler().handle(received, new IPayloadContext() {
            public Player player() { return receiver; }

            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the calling thread, not on the main thread later as in
                // NeoForge.
                return CompletableFuture.runAsync(task, Runnable::run);
            }

            public void disconnect(Component reason) {
                // Only prints; unlike NeoForge, no connection is closed.
                System.out.println("[network] disconnected: " + reason.getString());
            }
        });
    }
}
