/*
 * Carries one mana value from server to client. STREAM_CODEC writes and reads the single float,
 * TYPE names the payload so both sides match it, and handle passes the value to ClientManaData on
 * the client's main thread.
 */
package net.beltelix.clonemod.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.beltelix.clonemod.client.ClientManaData;

/**
 * Packet sent from server to client with the player's current mana
 */
public record ManaSyncS2CPacket(float mana) implements CustomPacketPayload {
    public static final Type<ManaSyncS2CPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("clonemod", "mana_sync"));

    public static final StreamCodec<ByteBuf, ManaSyncS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, ManaSyncS2CPacket::mana,
            ManaSyncS2CPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Stores the value on the client thread, where the HUD reads it.
     */
    public void handle(IPayloadContext context) {
        // If the queued work throws, the client disconnects with the error's message instead of
        // quietly dropping the update; returning null completes the chained future.
        context.enqueueWork(() -> ClientManaData.set(mana)).exceptionally(e -> {
            context.disconnect(Component.literal("Error handling mana sync packet: " + e.getMessage()));
            return null;
        });
    }
}
