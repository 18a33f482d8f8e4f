// Stand-in for Minecraft's CommandSourceStack: a player or the server console running a command.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(@Nullable ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    @Nullable
    public ServerPlayer getPlayer() { return player; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /**
     * broadcastToAdmins is ignored here; Minecraft also tells online operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println(prefix() + message.get().getString());
    }

    public void sendFailure(Component message) { System.out.println(prefix() + "[error] " + message.getString()); }
    private String prefix() { return player == null ? "[console] " : "[chat] "; }
}
