// Stand-in host's launcher: boots the host with the mods on the class path as a client with an integrated server
// (or, with --server, as a dedicated server) and runs one line at a time of what a player or an admin does.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class Main {
    private static final long TICK_MILLIS = 50;
    public final Minecraft client;
    public final MinecraftServer server;
    private final boolean realTime;

    /** Boots the host; realTime makes each tick take 50 ms, as the game does at 20 ticks a second. */
    public Main(boolean dedicatedServer, boolean realTime) throws Exception {
        this.realTime = realTime;
        EntityType.PLAYER.getWidth();
        Items.ARROW.toString();
        client = dedicatedServer ? null : new Minecraft();
        ModLoader.loadMods(dedicatedServer ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        String name = "Player";
        // The name is fixed here; Minecraft's launcher takes it from --username, by default Player
        // plus a number.
        server = new MinecraftServer(dedicatedServer ? null : new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
    }

    public static void main(String[] args) throws Exception {
        // Minecraft's client Main has no --server option; dedicated servers start from a separate
        // server Main class.
        Main game = new Main(Arrays.asList(args).contains("--server"), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && game.run(line); line = in.readLine()) {
            System.out.flush();
        }
        game.stop();
    }

    public void stop() {
        server.stop();
        if (client == null) return;
        ModLoader.setConfigsLoaded(ModConfig.Type.CLIENT, false);
        client.stop();
    }

    /** Runs one line; false once the line is quit. */
    public boolean run(String line) throws InterruptedException {
        String[] w = line.trim().split("\\s+");
        try {
            if (w[0].isEmpty() || w[0].startsWith("#")) return true;
            if (w[0].startsWith("/")) {
                needPlayer();
                server.runCommand(line.trim().substring(1), false);
                return true;
            }
            switch (w[0]) {
                case "quit" -> {
                    return false;
                }
                case "tick" -> tick(Integer.parseInt(w[1]));
                case "console" -> server.runCommand(line.trim().substring("console".length()).trim(), true);
                case "op" -> server.setOpLevel(Integer.parseInt(w[1]));
                case "spawn" -> spawn(w);
                case "list" -> level().getEntitiesOfClass(Entity.class, null).forEach(e -> System.out.println(describe(e)));
                case "attack" -> attack(entity(Integer.parseInt(w[1])), entity(Integer.parseInt(w[2])));
                case "raid" -> level().startRaid(BlockPos.containing(d(w[1]), d(w[2]), d(w[3])));
                case "tp" -> needPlayer().setPos(d(w[1]), d(w[2]), d(w[3]));
                case "look" -> needPlayer().lookAt(new Vec3(d(w[1]), d(w[2]), d(w[3])));
                case "give" -> give(w[1], w[2]);
                case "gamemode" -> needPlayer().setGameMode(GameType.valueOf(w[1].toUpperCase()));
                case "skin" -> {
                    needPlayer().getGameProfile().getProperties().removeAll("textures");
                    needPlayer().getGameProfile().getProperties().put("textures", new Property("textures", w[1]));
                }
                case "die" -> needPlayer().die(new DamageSource(DamageType.GENERIC, null, null));
                case "relog" -> {
                    needPlayer();
                    server.relog();
                }
                case "reload" -> server.reload();
                case "key" -> needClient().keyPress(keyCode(w[1]));
                case "gui" -> needClient().renderGui();
                case "render" -> level().getEntitiesOfClass(Entity.class, null).forEach(needClient()::renderEntity);
                case "bind" -> bind(w[1], keyCode(w[2]));
                case "config" -> config(w);
                default -> System.out.println("[launcher] unknown line: " + line);
            }
            server.respawnIfDead();
        } catch (IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException e) {
            System.out.println("[launcher] cannot run \"" + line.trim() + "\": " + e.getMessage());
        }
        return true;
    }

    public void tick(int ticks) throws InterruptedException {
        long start = System.currentTimeMillis();
        for (int i = 1; i <= ticks; i++) {
            server.tick();
            if (client != null) client.tick();
            if (realTime) Thread.sleep(Math.max(0, start + i * TICK_MILLIS - System.currentTimeMillis()));
        }
    }

    private ServerLevel level() { return server.overworld(); }

    private ServerPlayer needPlayer() {
        if (server.getPlayer() == null) throw new IllegalStateException("a dedicated server has no player");
        return server.getPlayer();
    }

    private Minecraft needClient() {
        if (client == null) throw new IllegalStateException("a dedicated server has no client");
        return client;
    }

    private static double d(String number) { return Double.parseDouble(number); }

    /** A key by its letter or digit, or by its GLFW code. */
    private static int keyCode(String key) {
        return key.length() == 1 ? Character.toUpperCase(key.charAt(0)) : Integer.parseInt(key);
    }

    /** The entity with that number; the player is 0. */
    private Entity entity(int number) {
        if (number == 0) return needPlayer();
        return level().getEntitiesOfClass(Entity.class, null, e -> e.getId() == number).stream().findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity #" + number));
    }

    private String describe(Entity e) {
        StringBuilder s = new StringBuilder(e instanceof Player ? "#0 " + e : "#" + e.getId() + " " + e.getType()).append(" at ").append(e.position());
        if (e instanceof LivingEntity living) {
            s.append(String.format(" health %.1f", living.getHealth()));
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (!living.getItemBySlot(slot).isEmpty()) s.append(' ').append(slot.name().toLowerCase()).append('=').append(living.getItemBySlot(slot));
            }
        }
        if (e instanceof Mob mob && mob.getTarget() != null) s.append(" target ").append(name(mob.getTarget()));
        if (e instanceof OwnableEntity owned && owned.getOwnerUUID() != null) {
            s.append(" owner ").append(owned.getOwner() != null ? name(owned.getOwner()) : owned.getOwnerUUID());
        }
        return s.toString();
    }

    private static String name(Entity e) { return e instanceof Player ? "#0 " + e : "#" + e.getId(); }

    private void spawn(String[] w) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(w[1]));
        if (type == null) throw new IllegalArgumentException("no entity type " + w[1]);
        Entity entity = type.create(level());
        entity.setPos(d(w[2]), d(w[3]), d(w[4]));
        if (w.length > 5 && w[5].equals("baby") && entity instanceof LivingEntity living) living.setBaby(true);
        level().addFreshEntity(entity);
    }

    private static void attack(Entity attacker, Entity target) {
        if (attacker instanceof Player player) player.attack(target);
        else if (attacker instanceof Mob mob) mob.doHurtTarget(target);
        else throw new IllegalArgumentException(attacker + " cannot attack");
    }

    private void give(String slot, String itemName) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemName));
        if (item == null && !itemName.equals("air")) throw new IllegalArgumentException("no item " + itemName);
        needPlayer().setItemSlot(EquipmentSlot.valueOf(slot.toUpperCase()), item == null ? ItemStack.EMPTY : new ItemStack(item));
    }

    /** The Controls screen: rebinds a key mapping that was registered there. */
    private void bind(String name, int key) {
        KeyMapping mapping = needClient().options.keyMappings.stream().filter(m -> m.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key mapping " + name + " in Controls"));
        mapping.setKey(key);
        System.out.println("[controls] " + name + " bound to key " + key);
    }

    /** The Mods list's Config button: opens each mod's registered config screen. */
    private void config(String[] w) {
        needClient();
        for (ModContainer mod : ModLoader.getMods()) {
            IConfigScreenFactory factory = mod.getCustomExtension(IConfigScreenFactory.class)
                    .orElseThrow(() -> new IllegalStateException(mod.getModId() + " has no config screen"));
            if (!(factory.createScreen(mod, null) instanceof ConfigurationScreen screen)) continue;
            if (w.length > 2) screen.setValue(w[1], w[2]);
            else screen.render();
        }
    }
}
