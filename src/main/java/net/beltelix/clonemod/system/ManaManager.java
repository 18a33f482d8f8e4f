/*
 * Reads and writes each player's mana, which is kept in the PlayerMana attachment. Every set
 * clamps the value to the range 0 to MAX and pushes it to the client with ManaSyncS2CPacket. spend
 * and addFromKill both go through set, so they clamp and sync too. tickPassive regenerates toward
 * PASSIVE_CAP by writing directly without syncing, and returns true when it changed the value,
 * leaving any sync to the caller.
 */
package net.beltelix.clonemod.system;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.beltelix.clonemod.network.ManaSyncS2CPacket;

public class ManaManager {
    public static final float MAX = 100f;
    public static final float COST_PER_CLONE = 25f;
    public static final float PASSIVE_CAP = 60f;
    private static final float PASSIVE_PER_TICK = 0.025f;
    public static final float KILL_REWARD = 10f;

    public static float get(ServerPlayer player) {
        return player.getData(PlayerMana.MANA);
    }
    public static void set(ServerPlayer player, float value) {
        // Clamping example: spending 25 from 10 stores 0, and a kill reward at 95 stores 100.
        player.setData(PlayerMana.MANA, Math.max(0f, Math.min(MAX, value)));
        sync(player);
    }
    public static boolean canAfford(ServerPlayer player, float cost) {
        // An exact match can be afforded: 25 mana covers a 25 cost, and spend then leaves 0.
        return get(player) >= cost;
    }
    public static void spend(ServerPlayer player, float cost) {
        set(player, get(player) - cost);
    }
    public static void addFromKill(ServerPlayer player) {
        set(player, get(player) + KILL_REWARD);
    }
    public static boolean tickPassive(ServerPlayer player) {
        float cur = get(player);
        if (cur < PASSIVE_CAP) {
            // Adds 0.025 per call, so rising from 0 to the 60 cap takes 2400 calls; mana already
            // at or above 60, such as from kills, is left unchanged.
            player.setData(PlayerMana.MANA, Math.min(PASSIVE_CAP, cur + PASSIVE_PER_TICK));
            return true; // changed
        }
        return false;
    }
    public static void sync(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new ManaSyncS2CPacket(get(player)));
    }
}
