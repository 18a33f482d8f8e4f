// Stand-in for Minecraft's Options.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    /** The key mappings listed in Controls, which a player can rebind. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public boolean hideGui;
}
