package net.beltelix.clonemod.network;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.beltelix.clonemod.entity.CloneEntity;

/**
 * Packet sent when the player locks onto a target
 */
public record LockTargetC2SPacket() implements CustomPacketPayload {
    /**
     * Packet identity on the wire. Client and server must use the same namespace and path, or the
     * payload is not recognised.
     */
    public static final Type<LockTargetC2SPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("clonemod", "lock_target"));

    /**
     * The packet carries no fields, so nothing is written and decoding always yields a new empty
     * instance.
     */
    public static final StreamCodec<FriendlyByteBuf, LockTargetC2SPacket> STREAM_CODEC =
            StreamCodec.unit(new LockTargetC2SPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Acts as a toggle on the server thread. If any owned clone nearby has a locked target, all of
     * them are unlocked. Otherwise the living entity the player looks at is locked for all of
     * them.
     */
    public static void handle(LockTargetC2SPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                ServerLevel level = player.serverLevel();

                // Check if there are any currently locked targets
                boolean hadLockedTargets = false;
                // The box grows by 32 blocks on each axis. Clones farther out are neither unlocked
                // nor locked.
                int searchRadius = 32;
                List<CloneEntity> playerClones = level.getEntitiesOfClass(
                        CloneEntity.class,
                        player.getBoundingBox().inflate(searchRadius),
                        clone -> player.getUUID().equals(clone.getOwnerUUID())
                );

                // One locked clone is enough to turn this press into an unlock.
                for (CloneEntity clone : playerClones) {
                    if (clone.getLockedTarget() != null) {
                        hadLockedTargets = true;
                        break;
                    }
                }

                if (hadLockedTargets) {
                    // If we had locked targets, unlock them all
                    for (CloneEntity clone : playerClones) {
                        // Clears the attack target as well as the lock so the clones stop
                        // fighting, not just stop tracking.
                        clone.setTarget(null);
                        clone.setLockedTarget(null);
                    }
                    player.displayClientMessage(Component.translatable("message.clonemod.target_unlocked"), true);
                    return;
                }

                // No locked targets, try to find an entity the player is looking at
                EntityHitResult hitResult = getEntityPlayerLookingAt(player);

                // A miss, or a hit on a non-living entity, changes nothing and shows no message.
                if (hitResult != null) {
                    Entity hitEntity = hitResult.getEntity();

                    if (hitEntity instanceof LivingEntity target) {
                        // Check if target is valid
                        if (!isValidTarget(target, player)) {
                            player.displayClientMessage(Component.translatable("message.clonemod.target_invalid"), true);
                            return;
                        }

                        // Set the locked target for all nearby clones
                        for (CloneEntity clone : playerClones) {
                            // Only set as locked target, NOT as attack target
                            clone.setLockedTarget(target);
                        }
                    }
                }
            }
        }).exceptionally(e -> {
            // Any exception thrown by the queued work disconnects the sending player.
            context.disconnect(Component.literal("Error handling lock target packet: " + e.getMessage()));
            return null;
        });
    }

    /**
     * Check if a target is valid for combat
     *
     * @param target The entity to check
     * @param player The player performing the lock
     * @return true if the target is valid
     */
    private static boolean isValidTarget(LivingEntity target, Player player) {
        // Can't target clones or dead entities
        if (target instanceof CloneEntity ||
                !target.isAlive()) {
            return false;
        }

        // Can't target spectators or creative players
        if (target instanceof Player targetPlayer &&
                (targetPlayer.isSpectator() || targetPlayer.isCreative())) {
            return false;
        }

        // Check if we can see the target
        if (!player.hasLineOfSight(target)) {
            return false;
        }

        // Don't target invulnerable entities
        if (target.isInvulnerable()) {
            return false;
        }

        return true;
    }

    private static EntityHitResult getEntityPlayerLookingAt(Player player) {
        // The ray reaches 32 blocks from the eyes. The search box is inflated by the same distance
        // so it holds every entity the ray can reach.
        double rayTraceDistance = 32.0D;
        Vec3 eyePosition = player.getEyePosition();
        Vec3 viewVector = player.getViewVector(1.0F);
        Vec3 rayTraceEnd = eyePosition.add(
                viewVector.x * rayTraceDistance,
                viewVector.y * rayTraceDistance,
                viewVector.z * rayTraceDistance
        );

        AABB boundingBox = player.getBoundingBox().inflate(rayTraceDistance);

        // Only entity boxes are tested, not blocks, so a hit can be behind a wall. The
        // line-of-sight check in isValidTarget covers that case.
        return ProjectileUtil.getEntityHitResult(
                player.level(),
                player,
                eyePosition,
                rayTraceEnd,
                boundingBox,
                entity -> !entity.isSpectator() && entity.isPickable()
        );
    }
}
