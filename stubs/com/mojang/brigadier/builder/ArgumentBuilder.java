// Stand-in for Brigadier's ArgumentBuilder: a small working replacement, only what is called.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;

    ArgumentBuilder(String name) { this.name = name; }

    /**
     * Same-named children stay separate here; Brigadier merges them into one node.
     */
    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
    @SuppressWarnings("unchecked") private T self() { return (T) this; }

    public String getName() { return name; }
    public List<ArgumentBuilder<S, ?>> getArguments() { return children; }
    public Predicate<S> getRequirement() { return requirement; }
    public Command<S> getCommand() { return command; }
}
