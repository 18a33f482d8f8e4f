/*
 * Sends System.out into an in-memory buffer before the launcher boots, so tests can read back the
 * lines the game prints, such as action bar messages, sounds and GUI draws. shown() hands out only
 * the text printed since its previous call, by keeping an offset into that buffer. Subclasses call
 * boot from their own setup, drive the game with run, and inspect the server through player, level
 * and clones. After each test, stop puts every config value of the first loaded mod back to its
 * default, stops the game and restores the real console.
 */
package net.beltelix.clonemod;

import com.mojang.authlib.GameProfile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.beltelix.clonemod.entity.CloneEntity;
import net.beltelix.clonemod.system.CloneCooldownManager;

import org.junit.jupiter.api.AfterEach;

/**
 * Boots the mod through the stand-in host's launcher, as a player starts it, and reads what the game prints.
 */
abstract class Session {
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    /**
     * Length of the buffer already handed out by shown(); text before this offset is never
     * returned again.
     */
    private int read;
    Main game;

    void boot(boolean dedicatedServer) throws Exception {
        System.setOut(new PrintStream(shown, true));
        game = new Main(dedicatedServer, false);
        if (!dedicatedServer) {
            // The player's UUID is the same on every boot, so cooldowns recorded under it by an
            // earlier test would otherwise refuse this test's first summon; only a client boot has
            // a player.
            CloneCooldownManager.clearPlayerCooldowns(player().getUUID());
            game.tick(20); // lets a key combo left by an earlier session time out
        }
        // Discards the boot output, so the first run() returns only what its own lines printed.
        shown();
    }

    @AfterEach
    void stop() {
        // boot may never have run, or may have thrown before game was set.
        if (game == null) return;
        for (ModConfig config : ModLoader.getMods().get(0).getConfigs()) {
            config.spec().getValues().forEach(Session::reset);
        }
        game.stop();
        System.setOut(console);
    }

    /**
     * A generic helper lets getDefault() and set agree on T; through a wildcard ConfigValue the
     * default could not be set back.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    /** Runs the launcher lines and returns what they printed. */
    String run(String... lines) throws InterruptedException {
        for (String line : lines) game.run(line);
        return shown();
    }

    String shown() {
        String all = shown.toString();
        // If 40 characters were returned before and the buffer now holds 55, this returns the last
        // 15 and moves read to 55.
        String fresh = all.substring(read);
        read = all.length();
        return fresh;
    }

    ServerPlayer player() {
        return game.server.getPlayer();
    }

    ServerLevel level() {
        return game.server.overworld();
    }

    List<CloneEntity> clones() {
        return level().getEntitiesOfClass(CloneEntity.class, null);
    }

    ServerPlayer addPlayer(String name) {
        // A random UUID keeps an added player's cooldowns and clone ownership apart from the
        // booted player's.
        ServerPlayer other = new ServerPlayer(level(), new GameProfile(UUID.randomUUID(), name));
        level().addFreshEntity(other);
        return other;
    }

    String summonOne() throws InterruptedException {
        // Q, Z, Z is the one-clone key combo; Z, Q, Q summons three, as SummonTest checks.
        return run("key Q", "key Z", "key Z");
    }
}
