// Stand-in for Minecraft's Component: literal or translated text.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        if (args == null) return text;
        String format = Language.getOrDefault(text);
        try {
            // Full String.format applies here; Minecraft's translations only fill %s and
            // %1$s-style slots.
            return String.format(format, Arrays.stream(args)
                    .map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray());
        } catch (IllegalFormatException e) { return format; }
    }

    @Override public String toString() { return getString(); }
}
