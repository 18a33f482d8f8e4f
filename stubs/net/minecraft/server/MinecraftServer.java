// Stand-in for Minecraft's server: one flat world, its commands, and (for an integrated server) its one player.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    private static MinecraftServer instance;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Map<UUID, CompoundTag> playerData = new HashMap<>();
    private final GameProfile profile;
    private final ServerLevel level = new ServerLevel();
    private ServerPlayer player;
    private int opLevel;

    /** Opens the world; an integrated server logs in the client's profile, a dedicated one (null) has no player. */
    public MinecraftServer(@Nullable GameProfile profile) {
        instance = this;
        this.profile = profile;
        ModLoader.setConfigsLoaded(ModConfig.Type.SERVER, true);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        if (profile != null) login();
    }

    public static MinecraftServer getInstance() { return instance; }
    public ServerLevel overworld() { return level; }

    @Nullable
    public ServerPlayer getPlayer() { return player; }
    public void setOpLevel(int opLevel) { this.opLevel = opLevel; }

    public void tick() {
        level.tick();
        respawnIfDead();
    }

    public int runCommand(String command, boolean fromConsole) {
        CommandSourceStack source = new CommandSourceStack(fromConsole ? null : player, fromConsole ? 4 : opLevel);
        try {
            return commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    private void login() {
        player = new ServerPlayer(level, profile);
        CompoundTag saved = playerData.get(profile.getId());
        if (saved != null) player.load(saved);
        connect();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void connect() {
        level.addFreshEntity(player);
        Minecraft client = Minecraft.getInstance();
        if (client != null) client.player = player;
    }

    /** As the respawn button does: a new player that keeps what is copied on death. */
    public void respawnIfDead() {
        if (player == null || !player.isRemoved()) return;
        ServerPlayer dead = player;
        // No clone or respawn event is posted here, unlike NeoForge's respawn, which fires both.
        player = new ServerPlayer(level, profile);
        player.copyAttachmentsOnDeath(dead);
        connect();
    }

    public void relog() {
        playerData.put(profile.getId(), player.save(new CompoundTag()));
        // No logged-out event is posted here, unlike a NeoForge disconnect, which posts
        // PlayerLoggedOutEvent.
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        System.out.println("[server] " + profile.getName() + " left the game");
        login();
    }

    /** Saves the world, closes it and opens it again: every entity comes back from its save data. */
    public void reload() {
        if (player != null) playerData.put(profile.getId(), player.save(new CompoundTag()));
        List<CompoundTag> saved = level.unloadAll().stream().filter(e -> !(e instanceof Player) && !e.isRemoved())
                .map(e -> e.save(new CompoundTag())).toList();
        ModLoader.setConfigsLoaded(ModConfig.Type.SERVER, false);
        System.out.println("[server] world saved and closed");
        ModLoader.setConfigsLoaded(ModConfig.Type.SERVER, true);
        for (CompoundTag tag : saved) level.addFreshEntity(Entity.loadEntity(tag, level));
        if (profile != null) login();
    }

    public void stop() {
        ModLoader.setConfigsLoaded(ModConfig.Type.SERVER, false);
        instance = null;
    }
}
