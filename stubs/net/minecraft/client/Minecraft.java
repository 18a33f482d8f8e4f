// Stand-in for Minecraft's client: keys, ticks, the HUD on a 320 x 240 GUI and entity renderers.
// It shows the integrated server's world.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final LayeredDraw gui = new LayeredDraw();
    public final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new HashMap<>();
    private final SkinManager skinManager = new SkinManager();
    @Nullable
    public Screen screen;
    @Nullable
    public Player player;

    public Minecraft() {
        instance = this;
        hud("crosshair", "hud/crosshair", -7, 127, 15, 15);
        hud("hotbar", "hud/hotbar", -91, 22, 182, 22);
        hud("experience_bar", "hud/experience_bar_background", -91, 29, 182, 5);
        hud("player_health", "hud/heart/full", -91, 39, 81, 9);
        hud("armor_level", "hud/armor_full", -91, 49, 81, 9);
        hud("food_level", "hud/food_full", 10, 39, 81, 9);
        hud("air_level", "hud/air", 10, 49, 81, 9);
        gui.add(ResourceLocation.withDefaultNamespace("experience_level"), (g, d) ->
                g.drawString(font, Component.literal("0"), g.guiWidth() / 2 - 3, g.guiHeight() - 35, 0xFF80FF20, true));
    }

    /** A vanilla layer drawing its sprite at an x from the centre and a y up from the bottom of the GUI. */
    private void hud(String layer, String sprite, int x, int up, int w, int h) {
        gui.add(ResourceLocation.withDefaultNamespace(layer), (g, d) ->
                g.blitSprite(ResourceLocation.withDefaultNamespace(sprite), g.guiWidth() / 2 + x, g.guiHeight() - up, w, h));
    }

    @Nullable
    public static Minecraft getInstance() { return instance; }
    /**
     * Clears the instance, so getInstance gives null afterwards; Minecraft's stop only ends its
     * run loop.
     */
    public void stop() { instance = null; }
    public SkinManager getSkinManager() { return skinManager; }

    public void keyPress(int key) {
        if (key == 290) options.hideGui = !options.hideGui;
        if (screen == null) KeyMapping.click(key);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, 1));
    }

    public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }
    /**
     * The GUI is always 320 x 240 here; Minecraft scales it from the window size.
     */
    public void renderGui() { gui.render(new GuiGraphics(320, 240), DeltaTracker.ZERO); }

    @SuppressWarnings("unchecked")
    public <T extends Entity> void renderEntity(T entity) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) rendererProviders.get(entity.getType());
        if (provider != null) {
            // A renderer is built on every call; Minecraft builds them once per entity type when
            // resources reload.
            provider.create(new EntityRendererProvider.Context()).render(entity, 0.0F, 1.0F, new PoseStack(),
                    new MultiBufferSource() {}, 0xF000F0);
        }
    }
}
