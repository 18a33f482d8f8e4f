// Stand-in for Minecraft's GuiGraphics: prints each draw call with the pose translation applied.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public PoseStack pose() { return pose; }

    public void blitSprite(ResourceLocation sprite, int x, int y, int w, int h) {
        System.out.println("[gui] sprite " + sprite + " at " + at(x, y) + " size " + w + "x" + h);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("[gui] fill %s to %s color %08X%n", at(x1, y1), at(x2, y2), color);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        System.out.printf("[gui] gradient %s to %s color %08X to %08X%n", at(x1, y1), at(x2, y2), colorFrom, colorTo);
    }

    /**
     * Returns x plus the text width; Minecraft adds one more pixel when dropShadow is true.
     */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        System.out.printf("[gui] text \"%s\" at %s color %08X%n", text.getString(), at(x, y), color);
        return x + font.width(text);
    }

    private String at(int x, int y) { return (x + (int) pose.x()) + "," + (y + (int) pose.y()); }
}
