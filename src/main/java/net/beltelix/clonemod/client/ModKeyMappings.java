/*
 * Registers the mana peek mapping on the mod bus so it appears in the controls screen and its
 * clicks are recorded for KeySequenceHandler to consume.
 */
package net.beltelix.clonemod.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.beltelix.clonemod.CloneMod;

@EventBusSubscriber(modid = CloneMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ModKeyMappings {

    @SubscribeEvent
    public static void register(final RegisterKeyMappingsEvent event) {
        event.register(KeyBindings.MANA_PEEK_KEY);
    }
}
