// Stand-in for NeoForge's ModConfig.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec) {
    public enum Type {
        /**
         * There is no COMMON type here, unlike in NeoForge.
         */
        CLIENT, SERVER
    }
}
