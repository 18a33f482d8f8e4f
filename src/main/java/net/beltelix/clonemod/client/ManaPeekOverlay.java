/*
 * A text layer that shows mana as a percentage in the corner chosen in the client config. The
 * static visible flag is flipped by KeySequenceHandler once per mana peek click and is read by the
 * instance that ManaHudRegister registers. The position is worked out every frame from the current
 * GUI size, the text width and the font line height, so it follows window resizes and config
 * changes right away.
 */
package net.beltelix.clonemod.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.beltelix.clonemod.CloneClientConfig;

/**
 * Temporary on-demand mana readout, drawn as text in a configurable screen corner.
 * Toggled by the {@link KeyBindings#MANA_PEEK_KEY} keybind; renders nothing while hidden.
 */
public class ManaPeekOverlay implements LayeredDraw.Layer {

    /**
     * Gap in pixels between the text and the two nearest screen edges.
     */
    private static final int MARGIN = 4;
    // Reuse cyan with the bar fill color.
    private static final int TEXT_COLOR = 0xFF00DFFF;

    /**
     * Static, so the toggle from input code reaches the registered layer instance; it starts
     * hidden and is not saved.
     */
    private static boolean visible = false;

    public static void toggle() {
        visible = !visible;
    }

    public static boolean isVisible() {
        return visible;
    }

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        if (!visible) return;

        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.options.hideGui || player.isSpectator()) return;

        // Whole-number percent of the 0-100 mana bar, as a string.
        int percent = Math.round(Math.max(0.0f, Math.min(1.0f, ClientManaData.fraction())) * 100.0f);
        // Example: a fraction of 0.456 becomes 45.6, which rounds to 46 and shows as "46%"; the
        // clamp keeps the result within 0..100.
        Component text = Component.literal(percent + "%");

        Font font = mc.font;
        int textWidth = font.width(text);
        int screenW = guiGraphics.guiWidth();
        int screenH = guiGraphics.guiHeight();

        CloneClientConfig.ManaReadoutCorner corner = CloneClientConfig.manaReadoutCorner();
        // The corner is split into two flags so that x and y can be chosen independently.
        boolean right = corner == CloneClientConfig.ManaReadoutCorner.TOP_RIGHT
                || corner == CloneClientConfig.ManaReadoutCorner.BOTTOM_RIGHT;
        boolean bottom = corner == CloneClientConfig.ManaReadoutCorner.BOTTOM_LEFT
                || corner == CloneClientConfig.ManaReadoutCorner.BOTTOM_RIGHT;

        // Example: with screenW 320 and textWidth 18, x = 298, so the text ends 4 pixels from the
        // right edge; with screenH 240 and lineHeight 9, the bottom y is 227.
        int x = right ? (screenW - textWidth - MARGIN) : MARGIN;
        int y = bottom ? (screenH - font.lineHeight - MARGIN) : MARGIN;

        // The final true draws the text with a drop shadow.
        guiGraphics.drawString(font, text, x, y, TEXT_COLOR, true);
    }
}
