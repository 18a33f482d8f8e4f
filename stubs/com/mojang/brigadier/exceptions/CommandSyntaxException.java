// Stand-in for Brigadier's CommandSyntaxException: a small working replacement, only what is called.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
