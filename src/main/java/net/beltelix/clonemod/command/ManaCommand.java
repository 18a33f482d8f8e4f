/*
 * Registers the /mana command tree and the /refill alias when the server fires the
 * command-registration event. Every subcommand that changes mana goes through apply, which writes
 * the value with ManaManager and then reads it back. Each handler first resolves the executing
 * player and returns 0 with a failure message when the source is not a player. Brigadier receives
 * the resulting mana, truncated to an int, as the command result.
 */
package net.beltelix.clonemod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.beltelix.clonemod.system.ManaManager;

/**
 * {@code /mana} reports the executing player's mana; {@code /mana refill},
 * {@code /mana set <amount>}, {@code /mana add <amount>} and the
 * {@code /refill} shortcut change it.
 *
 * <p>Permission: OP level 2 for every subcommand that changes mana.
 */
@EventBusSubscriber(modid = "clonemod")
public final class ManaCommand {

    /**
     * Holds only static handlers, so the private constructor blocks instantiation.
     */
    private ManaCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The bare /mana has no requires clause, so any player can read their own mana. Brigadier
        // rejects numbers outside the argument bounds before a handler runs: set accepts 0 to MAX,
        // and add accepts -MAX to MAX.
        dispatcher.register(Commands.literal("mana")
                .executes(ManaCommand::report)
                .then(Commands.literal("refill")
                        .requires(src -> src.hasPermission(2))
                        .executes(ManaCommand::refill))
                .then(Commands.literal("set")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.argument("amount", FloatArgumentType.floatArg(0.0F, ManaManager.MAX))
                                .executes(ctx -> setMana(ctx, FloatArgumentType.getFloat(ctx, "amount")))))
                .then(Commands.literal("add")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.argument("amount", FloatArgumentType.floatArg(-ManaManager.MAX, ManaManager.MAX))
                                .executes(ctx -> addMana(ctx, FloatArgumentType.getFloat(ctx, "amount"))))));
        // This is a separate root rather than a redirect, so it repeats the permission check to
        // match /mana refill.
        dispatcher.register(Commands.literal("refill")
                .requires(src -> src.hasPermission(2))
                .executes(ManaCommand::refill));
    }

    private static ServerPlayer requirePlayer(CommandContext<CommandSourceStack> ctx) {
        return ctx.getSource().getPlayer();
    }

    private static int report(CommandContext<CommandSourceStack> ctx) {
        var player = requirePlayer(ctx);
        if (player == null) {
            ctx.getSource().sendFailure(Component.literal("This command must be run by a player."));
            return 0;
        }
        float mana = ManaManager.get(player);
        // Passing false sends the report to the caller only, while apply passes true so changes
        // are also logged to operators.
        ctx.getSource().sendSuccess(() -> Component.literal(
                String.format("Mana: %.0f / %.0f", mana, ManaManager.MAX)), false);
        // The message rounds with %.0f but the return value truncates, so mana 37.9 shows as
        // "Mana: 38" yet returns 37.
        return (int) mana;
    }

    private static int refill(CommandContext<CommandSourceStack> ctx) {
        return apply(ctx, ManaManager.MAX, "Mana refilled to full.");
    }

    private static int setMana(CommandContext<CommandSourceStack> ctx, float value) {
        return apply(ctx, value, String.format("Mana set to %.0f.", value));
    }

    private static int addMana(CommandContext<CommandSourceStack> ctx, float delta) {
        // This check is repeated here as well as in apply because the current mana must be read
        // before the sum can be formed.
        var player = requirePlayer(ctx);
        if (player == null) {
            ctx.getSource().sendFailure(Component.literal("This command must be run by a player."));
            return 0;
        }
        // The sum is not clamped before it goes to apply; only the message clamps it. For example,
        // mana 20 with delta -30 gives next -10, and the message reads "Mana decreased by 30 (now
        // 0)."
        float next = ManaManager.get(player) + delta;
        return apply(ctx, next, String.format("Mana %s by %.0f (now %.0f).",
                delta >= 0.0F ? "increased" : "decreased", Math.abs(delta),
                Math.max(0.0F, Math.min(ManaManager.MAX, next))));
    }

    /**
     * This is the shared tail for refill, set and add. The caller builds the message before the
     * write, and the int result comes from reading ManaManager back rather than from newMana.
     */
    private static int apply(CommandContext<CommandSourceStack> ctx, float newMana, String msg) {
        var player = requirePlayer(ctx);
        if (player == null) {
            ctx.getSource().sendFailure(Component.literal("This command must be run by a player."));
            return 0;
        }
        ManaManager.set(player, newMana);
        ctx.getSource().sendSuccess(() -> Component.literal(msg), true);
        return (int) ManaManager.get(player);
    }
}
