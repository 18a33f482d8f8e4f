package net.beltelix.clonemod.client;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Gives the mod's entry in the Mods list a Config button. NeoForge's screen is built from the registered config specs
 * and labels each option by its translation key.
 */
public final class CloneClientConfigScreen {

    private CloneClientConfigScreen() {}

    public static void register(ModContainer modContainer) {
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
