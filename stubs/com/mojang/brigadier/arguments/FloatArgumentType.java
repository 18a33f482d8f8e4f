// Stand-in for Brigadier's FloatArgumentType: a small working replacement, only what is called.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float min, max;

    private FloatArgumentType(float min, float max) { this.min = min; this.max = max; }

    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    public Float parse(String token) throws CommandSyntaxException {
        // Accepts a leading plus sign, which Brigadier's float reader rejects.
        if (!token.matches("[-+]?([0-9]+\\.?[0-9]*|\\.[0-9]+)")) throw new CommandSyntaxException("Invalid float '" + token + "'");
        float v = Float.parseFloat(token);
        if (v < min) throw new CommandSyntaxException("Float must not be less than " + min + ", found " + v);
        if (v > max) throw new CommandSyntaxException("Float must not be more than " + max + ", found " + v);
        return v;
    }
}
