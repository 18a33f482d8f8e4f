/*
 * Declares a server config spec with a single toggle for clone name tags. The getter returns true,
 * the defined default, until the spec has loaded. CloneMod registers it as a SERVER config.
 */
package net.beltelix.clonemod;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class CloneConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue SHOW_CLONE_NAMES = BUILDER
            .comment("If true, clone entities display their owner's name tag above their head.")
            .translation("clonemod.configuration.showCloneNames")
            .define("showCloneNames", true);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private CloneConfig() {}

    public static boolean showCloneNames() {
        if (!SPEC.isLoaded()) return true;
        return SHOW_CLONE_NAMES.get();
    }
}
