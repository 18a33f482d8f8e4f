/*
 * Client copy of the player's mana, clamped to 0..100; fraction() gives it as 0..1 for the HUD
 * overlays (for example, set(150) stores 100).
 */
package net.beltelix.clonemod.client;

public class ClientManaData {

    private static float mana = 100F;
    private static final float MAX = 100F;

    public static void set(float value) {
        mana = Math.max(0, Math.min(MAX, value));
    }

    public static float fraction() {
        return mana / MAX;
    }

    public static float getMana() {
        return mana;
    }
}
