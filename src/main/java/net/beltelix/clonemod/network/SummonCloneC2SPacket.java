/*
 * Carries a client's summon request as two booleans and carries it out on the server. handle picks
 * the triple or single path from isTriple. Each path first checks mana with ManaManager, then asks
 * CloneCooldownManager whether the cooldown has passed. On success it spawns one or three clones
 * around the player, stamps the cooldown and only then deducts the mana cost.
 */
package net.beltelix.clonemod.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.beltelix.clonemod.entity.CloneEntity;
import net.beltelix.clonemod.registry.ModEntities;
import net.beltelix.clonemod.system.CloneCooldownManager;
import net.beltelix.clonemod.system.ManaManager;

/**
 * Packet sent from client to server when player wants to summon a clone
 */
public record SummonCloneC2SPacket(boolean isMultiple, boolean isTriple) implements CustomPacketPayload {
    public static final Type<SummonCloneC2SPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("clonemod", "summon_clone"));

    /**
     * Both booleans are written in component order, isMultiple then isTriple, and read back into
     * the canonical constructor in that same order; reordering either side would swap the flags on
     * the wire.
     */
    public static final StreamCodec<ByteBuf, SummonCloneC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SummonCloneC2SPacket::isMultiple,
            ByteBufCodecs.BOOL, SummonCloneC2SPacket::isTriple,
            SummonCloneC2SPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        // enqueueWork schedules the body as main-thread work and returns a future; if the body
        // throws, exceptionally disconnects the sending client with the exception message.
        context.enqueueWork(() -> {
            // Only a server player is handled; for any other sender the packet does nothing.
            if (context.player() instanceof ServerPlayer player) {
                ServerLevel level = player.serverLevel();

                if (isTriple) {
                    // Triple spawn costs 75 mana
                    float cost = 75f;

                    // Mana is checked before the cooldown, so a player short of mana gets the mana
                    // warning even while on cooldown, and the cooldown message shows only when
                    // mana suffices.
                    if (!ManaManager.canAfford(player, cost)) {
                        notEnoughMana(player);
                        return;
                    }

                    // When blocked, canSummonTripleClones has already shown the seconds left, so
                    // this branch just skips and no mana is spent.
                    if (CloneCooldownManager.canSummonTripleClones(player)) {
                        for (int i = 0; i < 3; i++) {
                            spawnClone(player, level);
                        }
                        // Cooldown and cost are applied after all three spawn attempts, including
                        // any clone that spawnClone skipped because creation returned null.
                        CloneCooldownManager.applyTripleCloneCooldown(player);
                        ManaManager.spend(player, cost);
                    }
                } else {
                    // Single spawn costs 25 mana
                    float cost = ManaManager.COST_PER_CLONE;

                    if (!ManaManager.canAfford(player, cost)) {
                        notEnoughMana(player);
                        return;
                    }

                    if (CloneCooldownManager.canSummonSingleClone(player)) {
                        spawnClone(player, level);
                        CloneCooldownManager.applySingleCloneCooldown(player);
                        // spend goes through ManaManager.set, which clamps at zero and sends the
                        // new value to the client.
                        ManaManager.spend(player, cost);
                    }
                }
            }
        }).exceptionally(e -> {
            context.disconnect(Component.literal("Error handling summon clone packet: " + e.getMessage()));
            return null;
        });
    }

    private void notEnoughMana(ServerPlayer player) {
        player.displayClientMessage(
                Component.translatable("message.clonemod.not_enough_mana"), true);
        player.playNotifySound(SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 0.6f, 0.7f);
    }

    private void spawnClone(ServerPlayer player, ServerLevel level) {
        CloneEntity clone = ModEntities.CLONE.get().create(level);
        if (clone != null) {
            // Each clone lands at a random offset in [-1, 1) blocks on X and Z around the player,
            // at the player's own height; for example nextFloat 0.75 gives (0.75 - 0.5) * 2 = +0.5
            // blocks.
            clone.setPos(
                    player.getX() + (level.getRandom().nextFloat() - 0.5f) * 2,
                    player.getY(),
                    player.getZ() + (level.getRandom().nextFloat() - 0.5f) * 2
            );
            // Owner UUID and equipment are set before addFreshEntity, so the clone enters the
            // world already bound to the player; the lock-target handler finds a player's clones
            // by this UUID.
            clone.setOwnerUUID(player.getUUID());
            clone.setOwnerEquipment(player);
            level.addFreshEntity(clone);
        }
    }
}
