/*
 * Moves the vanilla status bars and experience bar up by SHIFT pixels while the mana bar is shown,
 * to make room for it. Before each listed vanilla layer draws, pre pushes the pose stack and
 * translates it upward; post pops it after that layer. Both handlers use the same shouldShift
 * test, so each push is paired with a pop as long as the test gives the same answer for both
 * events of one layer.
 */
package net.beltelix.clonemod.client;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.beltelix.clonemod.CloneClientConfig;
import net.beltelix.clonemod.CloneMod;

@EventBusSubscriber(modid = CloneMod.MOD_ID, value = Dist.CLIENT)
public class HudShiftHandler {

    public static final int SHIFT = 7; // How many pixels up

    /**
     * Vanilla GUI layer ids that get lifted; every other layer, including the mod's own mana bar
     * layer, draws in its normal place.
     */
    private static final Set<ResourceLocation> SHIFTED = Set.of(
            ResourceLocation.withDefaultNamespace("player_health"),
            ResourceLocation.withDefaultNamespace("food_level"),
            ResourceLocation.withDefaultNamespace("armor_level"),
            ResourceLocation.withDefaultNamespace("air_level"),
            ResourceLocation.withDefaultNamespace("vehicle_health"),
            ResourceLocation.withDefaultNamespace("jump_meter"),
            ResourceLocation.withDefaultNamespace("experience_bar"),
            ResourceLocation.withDefaultNamespace("experience_level")
    );

    private static boolean shouldShift(ResourceLocation name) {
        Minecraft mc = Minecraft.getInstance();
        // Same early-return conditions as ManaHudOverlay.render, so the vanilla bars only move
        // when the mana bar is actually drawn.
        if (mc.player == null || mc.options.hideGui || mc.player.isSpectator()) return false;
        if (!CloneClientConfig.showManaBar()) return false;
        return SHIFTED.contains(name);
    }

    @SubscribeEvent
    public static void pre(RenderGuiLayerEvent.Pre event) {
        if (shouldShift(event.getName())) {
            // Push before translating so that popPose in post restores the exact earlier pose for
            // the layers that follow.
            event.getGuiGraphics().pose().pushPose();
            event.getGuiGraphics().pose().translate(0, -SHIFT, 0);
        }
    }

    @SubscribeEvent
    public static void post(RenderGuiLayerEvent.Post event) {
        if (shouldShift(event.getName())) {
            event.getGuiGraphics().pose().popPose();
        }
    }
}
