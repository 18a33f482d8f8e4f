/*
 * Tests the mana HUD with mana at 50 of 100: the bar drawn in the experience row, the vanilla bars
 * moved up to make room for it, each way the bar is hidden, the peek readout in every configurable
 * corner, and the option labels on the config screen.
 */
package net.beltelix.clonemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.beltelix.clonemod.client.ManaPeekOverlay;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudTest extends Session {

    @BeforeEach
    void start() throws Exception {
        boot(false);
        run("op 2", "/mana set 50");
    }

    @Test
    void manaBarFillsTheExperienceRowAndLiftsTheVanillaBars() throws Exception {
        String shown = run("gui");
        // The bar's track runs 180 pixels, from x 70 to 250, so 50 mana fills it to 70 + 180 × 0.5
        // = 160.
        assertTrue(shown.contains("[gui] sprite minecraft:hud/experience_bar_background at 69,211 size 182x5\n"
                + "[gui] fill 70,212 to 250,215 color FF1A1A1A\n[gui] gradient 70,212 to 160,215"), shown);
        assertTrue(shown.contains("heart/full at 69,194"), shown);
        assertTrue(shown.contains("experience_bar_background at 69,204"), shown);
        // With the bar shown, the hearts and the experience background sit 7 pixels higher than
        // when it is hidden (194 against 201, 204 against 211).
        assertTrue(shown.contains("hotbar at 69,218"), shown);
    }

    @Test
    void noBarAndNoLiftWhenHiddenForSpectatorsOrSwitchedOff() throws Exception {
        assertHidden(run("key 290", "gui"));
        assertHidden(run("key 290", "gamemode spectator", "gui"));
        assertHidden(run("gamemode survival", "config showManaBar false", "gui"));
    }

    private static void assertHidden(String shown) {
        assertFalse(shown.contains("gradient"), shown);
        assertTrue(shown.contains("heart/full at 69,201"), shown);
        assertTrue(shown.contains("experience_bar_background at 69,211"), shown);
    }

    @Test
    void peekKeyTogglesTheReadoutInTheConfiguredCorner() throws Exception {
        assertTrue(run("key P", "tick 1").isEmpty());
        run("bind key.clonemod.mana_peek P");
        // Resets the readout to hidden, so the next press is known to show it.
        if (ManaPeekOverlay.isVisible()) ManaPeekOverlay.toggle();
        run("key P", "tick 1");
        String shown = run("gui");
        // In the top-left corner the readout sits 4 pixels from both edges; the other corners
        // place it at x 298 or y 227.
        assertTrue(shown.contains("[gui] text \"50%\" at 4,4 color FF00DFFF"), shown);
        run("config manaReadoutCorner BOTTOM_RIGHT");
        assertTrue(run("gui").contains("[gui] text \"50%\" at 298,227"));
        run("config manaReadoutCorner TOP_RIGHT");
        assertTrue(run("gui").contains("[gui] text \"50%\" at 298,4"));
        run("config manaReadoutCorner BOTTOM_LEFT");
        assertTrue(run("gui").contains("[gui] text \"50%\" at 4,227"));
        // A second press hides it again.
        run("key P", "tick 1");
        assertFalse(run("gui").contains("50%"));
    }

    @Test
    void configScreenListsTheOptionsByTheirLabels() throws Exception {
        assertEquals("[config] Show clone names (showCloneNames) = true\n"
                + "[config] Show mana bar (showManaBar) = true\n"
                + "[config] Mana readout corner (manaReadoutCorner) = TOP_LEFT\n", run("config"));
    }
}
