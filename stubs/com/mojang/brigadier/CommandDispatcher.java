// Stand-in for Brigadier's CommandDispatcher: a small working replacement, only what is called.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandSyntaxException unknown = new CommandSyntaxException("Unknown or incomplete command: " + input);
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        // Splits on any whitespace run after trimming; Brigadier requires exactly one space
        // between arguments.
        for (String token : input.trim().split("\\s+")) {
            List<ArgumentBuilder<S, ?>> seen = node.getArguments().stream().filter(c -> c.getRequirement().test(source)).toList();
            node = seen.stream().filter(c -> c instanceof LiteralArgumentBuilder && c.getName().equals(token)).findFirst().orElse(null);
            for (ArgumentBuilder<S, ?> c : seen) {
                if (node == null && c instanceof RequiredArgumentBuilder<?, ?> r) try {
                    args.put(c.getName(), r.getType().parse(token));
                    node = c;
                } catch (CommandSyntaxException e) {
                    if (seen.size() == 1) throw e;
                }
            }
            if (node == null) throw unknown;
        }
        if (node.getCommand() == null) throw unknown;
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
