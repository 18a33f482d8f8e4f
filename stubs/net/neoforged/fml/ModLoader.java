// Stand-in for NeoForge's mod loader: finds each mod through META-INF/neoforge.mods.toml, constructs its @Mod class,
// registers its @EventBusSubscriber classes for the running Dist, and posts the loading events in order.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    public static List<ModContainer> getMods() { return MODS; }

    /** Loads every mod on the class path; on a client the Minecraft instance must exist first. */
    public static void loadMods(Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        PacketDistributor.clear();
        MODS.clear();
        MOD_BUSES.clear();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path toml = Path.of(url.toURI());
            List<Class<?>> classes = scan(toml.getParent().getParent());
            // Each [[mods]] table declares one mod; the modId lines of the dependency tables name other mods.
            for (String table : Files.readString(toml).split("(?m)^(?=\\[)")) {
                Matcher matcher = MOD_ID.matcher(table);
                // The mod id is found by a pattern, not by a TOML parser, so a modId written in
                // single quotes is missed here, unlike in NeoForge.
                if (table.startsWith("[[mods]]") && matcher.find()) construct(matcher.group(1), classes, dist);
            }
        }
        // RegisterEvent is posted only for these four registries and in this order, whereas
        // NeoForge posts it for every registry.
        for (Supplier<Event> event : List.<Supplier<Event>>of(
                () -> new RegisterEvent(BuiltInRegistries.SOUND_EVENT), () -> new RegisterEvent(BuiltInRegistries.ENTITY_TYPE),
                () -> new RegisterEvent(BuiltInRegistries.ITEM), () -> new RegisterEvent(NeoForgeRegistries.ATTACHMENT_TYPES),
                EntityAttributeCreationEvent::new, FMLCommonSetupEvent::new, RegisterPayloadHandlersEvent::new)) {
            postToMods(event);
        }
        if (dist == Dist.CLIENT) {
            Minecraft client = Minecraft.getInstance();
            postToMods(FMLClientSetupEvent::new);
            postToMods(() -> new RegisterKeyMappingsEvent(client.options));
            postToMods(() -> new RegisterGuiLayersEvent(client.gui));
            postToMods(() -> new EntityRenderersEvent.RegisterRenderers(client.rendererProviders));
            // Client configs are marked loaded without any file being read, whereas NeoForge first
            // loads their values from the config folder.
            setConfigsLoaded(ModConfig.Type.CLIENT, true);
        }
    }

    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.');
                // Every class under the mod root is loaded, though not initialised, so its
                // annotations can be read, whereas NeoForge reads annotations from the class files
                // without loading them.
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }

    private static void construct(String modId, List<Class<?>> classes, Dist dist) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        int subscribers = 0;
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                subscribers++;
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a public constructor that takes exactly an event bus and a container is
                // looked up here, whereas NeoForge also accepts other sets of its constructor
                // parameters, including none.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        MODS.add(container);
        MOD_BUSES.add(modBus);
        System.out.println("[loader] loaded " + modId + " on " + dist + " with " + subscribers + " event bus subscribers");
    }

    private static void postToMods(Supplier<? extends Event> event) {
        for (IEventBus bus : MOD_BUSES) bus.post(event.get());
    }

    public static void setConfigsLoaded(ModConfig.Type type, boolean loaded) {
        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.getConfigs()) { if (config.type() == type) config.spec().setLoaded(loaded); }
        }
    }
}
