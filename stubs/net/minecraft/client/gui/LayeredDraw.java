// Stand-in for Minecraft's LayeredDraw: the HUD layers in drawing order, each wrapped in NeoForge's layer events.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;

public class LayeredDraw {
    private final List<ResourceLocation> names = new ArrayList<>();
    private final List<Layer> layers = new ArrayList<>();

    public LayeredDraw add(ResourceLocation name, Layer layer) {
        names.add(name);
        layers.add(layer);
        return this;
    }

    public void addAbove(ResourceLocation other, ResourceLocation name, Layer layer) {
        int index = names.indexOf(other);
        if (index < 0) throw new IllegalArgumentException("No layer " + other);
        names.add(index + 1, name);
        layers.add(index + 1, layer);
    }

    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        // No z offset separates the layers here; Minecraft translates the pose 200 deeper after
        // each one.
        for (int i = 0; i < layers.size(); i++) {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(names.get(i), guiGraphics)).isCanceled()) continue;
            layers.get(i).render(guiGraphics, deltaTracker);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(names.get(i), guiGraphics));
        }
    }

    public interface Layer {
        void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker);
    }
}
