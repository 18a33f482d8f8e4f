/*
 * Mod entry point. The constructor attaches the deferred registers for entities, sounds and mana
 * attachments to the mod bus and adds the setup and attribute listeners. Clone attributes are
 * supplied when the attribute creation event fires. On the client only, it also registers the
 * client config and its config screen, and adds a client-setup hook that subscribes a per-tick
 * listener driving KeySequenceHandler.
 */
package net.beltelix.clonemod;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.beltelix.clonemod.client.CloneClientConfigScreen;
import net.beltelix.clonemod.client.KeySequenceHandler;
import net.beltelix.clonemod.entity.CloneEntity;
import net.beltelix.clonemod.registry.ModEntities;
import net.beltelix.clonemod.registry.ModSounds;
import net.beltelix.clonemod.system.PlayerMana;

@Mod(CloneMod.MOD_ID)
public class CloneMod {
    public static final String MOD_ID = "clonemod";

    public CloneMod(IEventBus modEventBus, ModContainer modContainer) {
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        PlayerMana.ATTACHMENT_TYPES.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerEntityAttributes);
        // Registers this instance on the game bus so the @SubscribeEvent server-starting method
        // receives events; the tick listener is added separately, in clientSetup.
        NeoForge.EVENT_BUS.register(this);

        modContainer.registerConfig(ModConfig.Type.SERVER, CloneConfig.SPEC);

        // The dist check keeps client-only classes such as the config screen from being touched on
        // a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(this::clientSetup);
            modContainer.registerConfig(ModConfig.Type.CLIENT, CloneClientConfig.SPEC);
            CloneClientConfigScreen.register(modContainer);
        }
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    private void registerEntityAttributes(final EntityAttributeCreationEvent event) {
        event.put(ModEntities.CLONE.get(), CloneEntity.createAttributes().build());
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // Subscribed here rather than in the constructor, so KeySequenceHandler.tick only starts
        // running once client setup has happened.
        NeoForge.EVENT_BUS.addListener(this::onClientTick);
    }

    public void onClientTick(ClientTickEvent.Post event) {
        KeySequenceHandler.tick();
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }
}
