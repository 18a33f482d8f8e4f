package net.beltelix.clonemod.system;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Drives mana on the server: passive regeneration each player tick, the kill reward, and the sync on login.
 */
@EventBusSubscriber(modid = "clonemod")
public final class ManaEvents {

    private ManaEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player && ManaManager.tickPassive(player)) {
            ManaManager.sync(player);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only kills the player makes directly count, not those of their clones.
        if (event.getSource().getEntity() instanceof ServerPlayer player) {
            ManaManager.addFromKill(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ManaManager.sync(player);
        }
    }
}
