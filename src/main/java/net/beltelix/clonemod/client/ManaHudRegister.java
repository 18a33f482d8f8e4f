/*
 * Adds both mana layers on the mod bus: the bar sits directly above the vanilla experience_bar
 * layer, and the peek readout sits above the crosshair layer, each under the clonemod namespace.
 * The mana_bar id is not in HudShiftHandler's set, so the bar itself is not lifted with the
 * vanilla bars.
 */
package net.beltelix.clonemod.client;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.beltelix.clonemod.CloneMod;

@EventBusSubscriber(modid = CloneMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ManaHudRegister {

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAbove(
            ResourceLocation.withDefaultNamespace("experience_bar"),
            ResourceLocation.fromNamespaceAndPath(CloneMod.MOD_ID, "mana_bar"),
            new ManaHudOverlay()
        );

        event.registerAbove(
            ResourceLocation.withDefaultNamespace("crosshair"),
            ResourceLocation.fromNamespaceAndPath(CloneMod.MOD_ID, "mana_peek"),
            new ManaPeekOverlay()
        );
    }
}
