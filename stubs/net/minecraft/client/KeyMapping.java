// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private int key;
    private int clickCount;

    /**
     * Ignores context, type and category: each mapping on a key counts every press, whatever its
     * context.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        ALL.add(this);
    }

    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key && key != InputConstants.UNKNOWN.getValue()) mapping.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() { return name; }
    public void setKey(int key) { this.key = key; }
}
