// Stand-in for NeoForge's ConfigurationScreen: lists a mod's loaded options by their translated labels and edits them.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    /**
     * The parent screen is ignored here, while NeoForge returns to it on close.
     */
    public ConfigurationScreen(ModContainer mod, Screen parent) { this.mod = mod; }

    public void render() {
        for (ModConfig config : mod.getConfigs()) {
            if (!config.spec().isLoaded()) continue;
            for (ModConfigSpec.ConfigValue<?> value : config.spec().getValues()) {
                System.out.println("[config] " + Component.translatable(value.getTranslationKey()).getString()
                        + " (" + value.getPath() + ") = " + value.get());
            }
        }
    }

    /** Sets an option from the text typed into its field; a value its type does not take is refused. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setValue(String path, String text) {
        for (ModConfig config : mod.getConfigs()) {
            for (ModConfigSpec.ConfigValue value : config.spec().getValues()) {
                if (!config.spec().isLoaded() || !value.getPath().equals(path)) continue;
                try {
                    Object parsed = value.getDefault() instanceof Enum<?> e
                            ? Enum.valueOf(e.getDeclaringClass(), text.toUpperCase())
                            : switch (text) {
                                case "true" -> true;
                                case "false" -> false;
                                default -> throw new IllegalArgumentException();
                            };
                    value.set(parsed);
                    System.out.println("[config] " + path + " = " + value.get());
                } catch (IllegalArgumentException ex) {
                    System.out.println("[config] " + path + ": invalid value " + text);
                }
                return;
            }
        }
        System.out.println("[config] no option " + path);
    }
}
