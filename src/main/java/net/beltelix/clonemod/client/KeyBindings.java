/*
 * Declares the mod's key mappings and their translation keys: clone activate (default Z), target
 * lock (default F) and mana peek (no default key). All three apply only in game and share one
 * controls category. ModKeyMappings registers MANA_PEEK_KEY, and KeySequenceHandler polls the
 * target lock and mana peek mappings every client tick.
 */
package net.beltelix.clonemod.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyBindings {
    /**
     * Translation key for the category heading these mappings are grouped under in the controls
     * screen.
     */
    public static final String KEY_CATEGORY_CLONEMOD = "key.categories.clonemod";
    public static final String KEY_CLONE_ACTIVATE = "key.clonemod.clone_activate";
    public static final String KEY_TARGET_LOCK = "key.clonemod.target_lock";
    public static final String KEY_MANA_PEEK = "key.clonemod.mana_peek";

    public static final KeyMapping CLONE_KEY = new KeyMapping(
            KEY_CLONE_ACTIVATE,
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_Z, // Default key - Z
            KEY_CATEGORY_CLONEMOD
    );

    public static final KeyMapping TARGET_LOCK_KEY = new KeyMapping(
            KEY_TARGET_LOCK,
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_F,
            KEY_CATEGORY_CLONEMOD
    );

    // Unbound by default.
    public static final KeyMapping MANA_PEEK_KEY = new KeyMapping(
            KEY_MANA_PEEK,
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            KEY_CATEGORY_CLONEMOD
    );
}
