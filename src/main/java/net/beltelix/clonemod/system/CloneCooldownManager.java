/*
 * Tracks per-player cooldowns for single, triple and multiple clone summons, storing the
 * wall-clock millisecond of last use in three static maps. A caller asks a canSummon method first,
 * which also shows the seconds left when blocked. After a successful summon it calls the matching
 * apply method to stamp the time. Each canSummon call may first prune entries older than ten
 * minutes, at most once every two minutes. All state lives in memory, so it is lost when the
 * server stops.
 */
package net.beltelix.clonemod.system;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CloneCooldownManager {
    /**
     * Keyed by player UUID, the value is System.currentTimeMillis() at that player's last summon
     * of this kind; a missing entry means no cooldown.
     */
    private static final Map<UUID, Long> singleCloneCooldowns = new HashMap<>();
    private static final Map<UUID, Long> multipleCloneCooldowns = new HashMap<>();
    private static final Map<UUID, Long> tripleCloneCooldowns = new HashMap<>();

    // Cooldown times in milliseconds
    private static final int SINGLE_CLONE_COOLDOWN = 5 * 1000;  // 5 seconds
    private static final int TRIPLE_CLONE_COOLDOWN = 12 * 1000; // 12 seconds
    private static final int MULTIPLE_CLONE_COOLDOWN = 40 * 1000; // 40 seconds

    // Cleanup interval - remove entries older than 10 minutes
    private static final long CLEANUP_THRESHOLD = 10 * 60 * 1000; // 10 minutes
    /**
     * Set at class load, so the first cleanup can run only two minutes after the class is first
     * used.
     */
    private static long lastCleanupTime = System.currentTimeMillis();
    private static final long CLEANUP_INTERVAL = 2 * 60 * 1000; // Clean up every 2 minutes

    /**
     * Runs the periodic cleanup, then checks the single-clone cooldown. When blocked it shows the
     * remaining whole seconds in the action bar and returns false, so the caller needs no message
     * of its own.
     */
    public static boolean canSummonSingleClone(ServerPlayer player) {
        performPeriodicCleanup();
        UUID playerUUID = player.getUUID();
        if (!checkCooldown(playerUUID, singleCloneCooldowns, SINGLE_CLONE_COOLDOWN)) {
            int remaining = getRemainingCooldown(playerUUID, singleCloneCooldowns, SINGLE_CLONE_COOLDOWN);
            player.displayClientMessage(
                    Component.translatable("message.clonemod.single_clone_cooldown", remaining),
                    true
            );
            return false;
        }
        return true;
    }

    /**
     * Same flow as the single check, against the 12-second triple map and its own message key.
     */
    public static boolean canSummonTripleClones(ServerPlayer player) {
        performPeriodicCleanup();
        UUID playerUUID = player.getUUID();
        if (!checkCooldown(playerUUID, tripleCloneCooldowns, TRIPLE_CLONE_COOLDOWN)) {
            int remaining = getRemainingCooldown(playerUUID, tripleCloneCooldowns, TRIPLE_CLONE_COOLDOWN);
            player.displayClientMessage(
                    Component.translatable("message.clonemod.triple_clone_cooldown", remaining),
                    true
            );
            return false;
        }
        return true;
    }

    public static boolean canSummonMultipleClones(ServerPlayer player) {
        performPeriodicCleanup();
        UUID playerUUID = player.getUUID();
        if (!checkCooldown(playerUUID, multipleCloneCooldowns, MULTIPLE_CLONE_COOLDOWN)) {
            int remaining = getRemainingCooldown(playerUUID, multipleCloneCooldowns, MULTIPLE_CLONE_COOLDOWN);
            player.displayClientMessage(
                    Component.translatable("message.clonemod.multiple_clone_cooldown", remaining),
                    true
            );
            return false;
        }
        return true;
    }

    /**
     * Stamps the current time and shows the summoned message without checking the cooldown;
     * calling it without a prior canSummonSingleClone just restarts the timer.
     */
    public static void applySingleCloneCooldown(ServerPlayer player) {
        UUID playerUUID = player.getUUID();
        long currentTime = System.currentTimeMillis();
        singleCloneCooldowns.put(playerUUID, currentTime);

        if (!player.level().isClientSide()) {
            player.displayClientMessage(
                    Component.translatable("message.clonemod.single_clone_summoned"),
                    true
            );
        }
    }

    public static void applyTripleCloneCooldown(ServerPlayer player) {
        UUID playerUUID = player.getUUID();
        long currentTime = System.currentTimeMillis();
        tripleCloneCooldowns.put(playerUUID, currentTime);

        if (!player.level().isClientSide()) {
            player.displayClientMessage(
                    Component.translatable("message.clonemod.triple_clone_summoned"),
                    true
            );
        }
    }

    public static void applyMultipleCloneCooldown(ServerPlayer player) {
        UUID playerUUID = player.getUUID();
        long currentTime = System.currentTimeMillis();
        multipleCloneCooldowns.put(playerUUID, currentTime);

        if (!player.level().isClientSide()) {
            player.displayClientMessage(
                    Component.translatable("message.clonemod.multiple_clone_summoned"),
                    true
            );
        }
    }

    private static int getRemainingCooldown(UUID playerUUID, Map<UUID, Long> cooldownMap, long cooldownTime) {
        Long lastUsage = cooldownMap.get(playerUUID);

        if (lastUsage == null) {
            return 0;
        }

        // Seconds are truncated: with a 5000 ms cooldown and 3700 ms elapsed, 1300 ms remain and 1
        // is shown; in the last partial second the message shows 0 while checkCooldown still
        // blocks.
        long remainingMs = cooldownTime - (System.currentTimeMillis() - lastUsage);
        return remainingMs > 0 ? (int)(remainingMs / 1000) : 0;
    }

    private static boolean checkCooldown(UUID playerUUID, Map<UUID, Long> cooldownMap, long cooldownTime) {
        Long lastUsage = cooldownMap.get(playerUUID);
        if (lastUsage == null) {
            return true;
        }

        // Ready once the full cooldown has passed: lastUsage 10000, cooldown 5000, now 15000 gives
        // 5000 >= 5000, so true. If the clock moves backwards the difference goes negative and the
        // player stays blocked.
        return System.currentTimeMillis() - lastUsage >= cooldownTime;
    }

    /**
     * Cleans up old cooldown entries to prevent memory leaks
     * Only runs periodically to avoid performance impact
     */
    private static void performPeriodicCleanup() {
        long currentTime = System.currentTimeMillis();

        // Only run cleanup if enough time has passed since last cleanup
        if (currentTime - lastCleanupTime < CLEANUP_INTERVAL) {
            return;
        }

        lastCleanupTime = currentTime;

        // Clean up all cooldown maps
        cleanupMap(singleCloneCooldowns, currentTime);
        cleanupMap(multipleCloneCooldowns, currentTime);
        cleanupMap(tripleCloneCooldowns, currentTime);
    }

    /**
     * Removes entries older than CLEANUP_THRESHOLD from the given map
     */
    private static void cleanupMap(Map<UUID, Long> map, long currentTime) {
        Iterator<Map.Entry<UUID, Long>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            // Ten minutes exceeds every cooldown (the longest is 40 s), so pruning never unblocks
            // a player early; removing through the iterator avoids a
            // ConcurrentModificationException.
            if (currentTime - entry.getValue() > CLEANUP_THRESHOLD) {
                iterator.remove();
            }
        }
    }

    /**
     * Manually clear all cooldowns for a player
     */
    public static void clearPlayerCooldowns(UUID playerUUID) {
        // With the entries gone, every check for this player passes at once, since a missing entry
        // counts as ready.
        singleCloneCooldowns.remove(playerUUID);
        multipleCloneCooldowns.remove(playerUUID);
        tripleCloneCooldowns.remove(playerUUID);
    }

    /**
     * Get the remaining cooldowns in seconds for a player (single, triple, multiple)
     */
    public static int[] getAllCooldowns(UUID playerUUID) {
        // Order is single, triple, multiple; each value is whole seconds remaining, and 0 when
        // ready or never used.
        return new int[] {
                getRemainingCooldown(playerUUID, singleCloneCooldowns, SINGLE_CLONE_COOLDOWN),
                getRemainingCooldown(playerUUID, tripleCloneCooldowns, TRIPLE_CLONE_COOLDOWN),
                getRemainingCooldown(playerUUID, multipleCloneCooldowns, MULTIPLE_CLONE_COOLDOWN)
        };
    }
}
