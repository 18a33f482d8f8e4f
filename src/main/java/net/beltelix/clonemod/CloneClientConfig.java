/*
 * Defines the client-only settings as a NeoForge config spec: whether the mana bar is shown, and
 * which screen corner the mana readout uses. Its two getters return the built-in defaults until
 * the spec has loaded. CloneMod registers the spec as a CLIENT config.
 */
package net.beltelix.clonemod;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class CloneClientConfig {

    public enum ManaReadoutCorner {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue SHOW_MANA_BAR = BUILDER
            .translation("clonemod.configuration.showManaBar")
            .define("showManaBar", true);

    public static final ModConfigSpec.EnumValue<ManaReadoutCorner> MANA_READOUT_CORNER = BUILDER
            .comment("Which screen corner the mana-readout appears in")
            .translation("clonemod.configuration.manaReadoutCorner")
            .defineEnum("manaReadoutCorner", ManaReadoutCorner.TOP_LEFT);

    /**
     * Build the spec last, because static fields initialise in source order and a value defined
     * after this line would not be part of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private CloneClientConfig() {}

    public static boolean showManaBar() {
        // Returns the same default as the definition while the config is not loaded yet, so HUD
        // code that runs early never reads an unloaded value.
        if (!SPEC.isLoaded()) return true;
        return SHOW_MANA_BAR.get();
    }

    public static ManaReadoutCorner manaReadoutCorner() {
        if (!SPEC.isLoaded()) return ManaReadoutCorner.TOP_LEFT;
        return MANA_READOUT_CORNER.get();
    }
}
