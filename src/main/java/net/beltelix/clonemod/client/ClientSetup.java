/*
 * Forwards key presses to KeySequenceHandler on the client game bus. It does so only while no
 * screen is open, so typing in chat or menus cannot build a clone sequence.
 */
package net.beltelix.clonemod.client;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.beltelix.clonemod.CloneMod;

import org.slf4j.Logger;

@EventBusSubscriber(modid = CloneMod.MOD_ID, value = Dist.CLIENT)
public class ClientSetup {
    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Action 1 is the GLFW press code, so repeats and releases are ignored and each physical
        // press counts once.
        if (Minecraft.getInstance().screen == null && event.getAction() == 1) { // Only when no GUI is open
            LOGGER.debug("Key Event - Key: " + event.getKey() + ", Action: " + event.getAction());
            KeySequenceHandler.handleKeyPress(event.getKey());
        }
    }
}
