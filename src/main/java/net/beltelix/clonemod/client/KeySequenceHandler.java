/*
 * Recognises two short typed key combos and sends a summon packet to the server when one
 * completes: Q Z Z sends SummonCloneC2SPacket(false, false), and Z Q Q sends
 * SummonCloneC2SPacket(false, true). Keys arrive through handleKeyPress from ClientSetup. tick,
 * called every client tick from CloneMod, polls two key mappings and counts down the sequence
 * timer. The typed keys are reset by a gap of more than 500 ms between presses, by the tick timer
 * running out, by a match, or by the list growing past four keys.
 */
package net.beltelix.clonemod.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.network.PacketDistributor;
import net.beltelix.clonemod.network.LockTargetC2SPacket;
import net.beltelix.clonemod.network.SummonCloneC2SPacket;

import org.slf4j.Logger;

public class KeySequenceHandler {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Counted in client ticks; at the usual 20 ticks per second, 17 ticks is about 850 ms after
     * the last press.
     */
    private static final int MAX_SEQUENCE_TIME = 17;

    private static final List<Integer> currentSequence = new ArrayList<>();
    private static int sequenceTimer = 0;
    private static long lastInputTime = 0;

    private static final List<Integer> SINGLE_CLONE_SEQUENCE = List.of(InputConstants.KEY_Q, InputConstants.KEY_Z, InputConstants.KEY_Z);
    private static final List<Integer> TRIPLE_CLONE_SEQUENCE = List.of(InputConstants.KEY_Z, InputConstants.KEY_Q, InputConstants.KEY_Q);

    public static void handleKeyPress(int key) {
        long currentTime = System.currentTimeMillis();

        // Example: Q at 0 ms, Z at 300 ms and Z at 700 ms still match, since each gap is under 500
        // ms; but Q at 300 ms followed by Z at 900 ms clears the Q, leaving just [Z].
        if (currentTime - lastInputTime > 500) {
            clearSequence(); // timeout after 500ms of no input
        }

        currentSequence.add(key);
        lastInputTime = currentTime;

        LOGGER.debug("Key pressed: " + key);
        LOGGER.debug("Current sequence: " + currentSequence);

        // Check for a complete sequence
        if (checkSequence(SINGLE_CLONE_SEQUENCE)) {
            LOGGER.debug("Single clone sequence matched!");
            PacketDistributor.sendToServer(new SummonCloneC2SPacket(false, false));
            clearSequence();
        } else if (checkSequence(TRIPLE_CLONE_SEQUENCE)) {
            LOGGER.debug("Triple clone sequence matched!");
            PacketDistributor.sendToServer(new SummonCloneC2SPacket(false, true));
            clearSequence();
        }

        // Safety check - clear if sequence gets too long
        if (currentSequence.size() > 4) {
            clearSequence();
        }

        // Rearmed after every press, even one that just cleared the list, so the tick countdown
        // always runs from the latest key.
        sequenceTimer = MAX_SEQUENCE_TIME;
    }

    public static void tick() {
        // "if" consumes at most one target lock click per tick, so extra queued clicks fire on
        // later ticks; the "while" below drains every mana peek click at once, one toggle each.
        if (KeyBindings.TARGET_LOCK_KEY.consumeClick()) {
            PacketDistributor.sendToServer(new LockTargetC2SPacket());
        }

        while (KeyBindings.MANA_PEEK_KEY.consumeClick()) {
            ManaPeekOverlay.toggle();
        }

        if (sequenceTimer > 0) {
            sequenceTimer--;
            if (sequenceTimer == 0) {
                clearSequence();
            }
        }
    }

    private static boolean checkSequence(List<Integer> targetSequence) {
        // A quick length test; equals on its own would give the same result.
        if (currentSequence.size() != targetSequence.size()) {
            return false;
        }

        return currentSequence.equals(targetSequence);
    }

    private static void clearSequence() {
        currentSequence.clear();
        sequenceTimer = 0;
    }
}
