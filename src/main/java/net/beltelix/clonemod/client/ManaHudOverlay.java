/*
 * A GUI layer that draws the mana bar inside the experience bar's frame sprite, centred
 * horizontally near the bottom of the screen. It clears the interior to dark grey, then fills it
 * from the left with a cyan gradient and a one-pixel highlight, in proportion to
 * ClientManaData.fraction(). It draws nothing when the config hides the bar, when there is no
 * player, when the GUI is hidden, or in spectator mode.
 */
package net.beltelix.clonemod.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.beltelix.clonemod.CloneClientConfig;

public class ManaHudOverlay implements LayeredDraw.Layer {

    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 5;
    private static final ResourceLocation FRAME_SPRITE =
        ResourceLocation.withDefaultNamespace("hud/experience_bar_background");

    private static final int COLOR_INTERIOR  = 0xFF1A1A1A;
    private static final int FILL_TOP        = 0xFF00DFFF;
    private static final int FILL_BOTTOM     = 0xFF0099CC;
    private static final int FILL_SHINE      = 0x9AEFFFFF;

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        if (!CloneClientConfig.showManaBar()) return;

        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.options.hideGui || player.isSpectator()) return;

        // Example: with a GUI width of 320, x = 160 - 91 = 69; y puts the bar's top edge 29 pixels
        // above the bottom of the screen.
        int x = (guiGraphics.guiWidth() / 2) - (BAR_WIDTH / 2);
        int y = guiGraphics.guiHeight() - 32 + 3;

        // Original exp bar frame
        guiGraphics.blitSprite(FRAME_SPRITE, x, y, BAR_WIDTH, BAR_HEIGHT);

        // Clear interior with dark grey
        guiGraphics.fill(x + 1, y + 1, x + BAR_WIDTH - 1, y + BAR_HEIGHT - 1, COLOR_INTERIOR);

        // Mana fill
        float fraction = Math.max(0.0f, Math.min(1.0f, ClientManaData.fraction()));
        // The interior is 180 pixels wide, so a fraction of 0.5 gives 90; the cast truncates, so
        // any fraction below 1/180 draws no fill at all.
        int fillWidth = (int) ((BAR_WIDTH - 2) * fraction);
        if (fillWidth > 0) {
            guiGraphics.fillGradient(x + 1, y + 1, x + 1 + fillWidth, y + BAR_HEIGHT - 1, FILL_TOP, FILL_BOTTOM);
            // The highlight covers only the top pixel row of the filled part.
            guiGraphics.fill(x + 1, y + 1, x + 1 + fillWidth, y + 2, FILL_SHINE);
        }
    }
}
