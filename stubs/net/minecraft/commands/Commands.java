// Stand-in for Minecraft's Commands: the dispatcher with the few vanilla commands the example needs.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

import org.slf4j.Logger;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;
    private static final Logger LOGGER = LogUtils.getLogger();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * Only these few commands are registered here, and no selection or build context is taken,
     * unlike Minecraft's constructor, which registers every vanilla command.
     */
    public Commands() {
        Predicate<CommandSourceStack> gm = hasPermission(LEVEL_GAMEMASTERS);
        dispatcher.register(literal("time").requires(gm)
                .then(literal("add").then(argument("time", IntegerArgumentType.integer(0))
                        .executes(c -> setTime(c, server(c).dayTicks() + IntegerArgumentType.getInteger(c, "time")))))
                .then(literal("set").then(argument("time", IntegerArgumentType.integer(0))
                        .executes(c -> setTime(c, IntegerArgumentType.getInteger(c, "time"))))));
        dispatcher.register(literal("tick").requires(gm)
                .then(literal("freeze").executes(c -> freeze(c, true)))
                .then(literal("unfreeze").executes(c -> freeze(c, false)))
                .then(literal("sprint").then(argument("time", IntegerArgumentType.integer(1)).executes(c -> {
                    int ticks = IntegerArgumentType.getInteger(c, "time");
                    // All ticks run at once in this loop, unlike Minecraft's sprint, which spreads
                    // them over later server ticks and reports when done.
                    for (int i = 0; i < ticks; i++) {
                        server(c).tick();
                    }
                    return reply(c, "Sprint completed: " + ticks + " ticks");
                }))));
        dispatcher.register(literal("worldborder").requires(gm)
                .then(literal("get").executes(c -> reply(c, String.format(Locale.ROOT, "The world border is currently %.0f block(s) wide",
                        server(c).overworld().getWorldBorder().getSize()))))
                .then(literal("set").then(argument("distance", DoubleArgumentType.doubleArg(1, 5.9999968E7)).executes(c -> {
                    double size = DoubleArgumentType.getDouble(c, "distance");
                    server(c).overworld().getWorldBorder().setSize(size);
                    return reply(c, String.format(Locale.ROOT, "Set the world border to %.1f block(s) wide", size));
                })))
                .then(literal("center").then(argument("x", DoubleArgumentType.doubleArg())
                        .then(argument("z", DoubleArgumentType.doubleArg()).executes(c -> {
                            WorldBorder border = server(c).overworld().getWorldBorder();
                            border.setCenter(DoubleArgumentType.getDouble(c, "x"), DoubleArgumentType.getDouble(c, "z"));
                            return reply(c, String.format(Locale.ROOT, "Set the center of the world border to %.2f, %.2f",
                                    border.getCenterX(), border.getCenterZ()));
                        })))));
        // The target is one player name word here, unlike Minecraft, which takes entity selectors;
        // the same holds for op and gamemode.
        dispatcher.register(literal("tp").requires(gm).then(argument("target", StringArgumentType.word())
                .then(argument("x", DoubleArgumentType.doubleArg()).then(argument("y", DoubleArgumentType.doubleArg())
                        .then(argument("z", DoubleArgumentType.doubleArg()).executes(c -> {
                            ServerPlayer p = target(c);
                            p.teleportTo(p.level(), DoubleArgumentType.getDouble(c, "x"), DoubleArgumentType.getDouble(c, "y"),
                                    DoubleArgumentType.getDouble(c, "z"), Set.of(), p.getYRot(), p.getXRot(), true);
                            return reply(c, String.format(Locale.ROOT, "Teleported %s to %f, %f, %f",
                                    p.getGameProfile().name(), p.getX(), p.getY(), p.getZ()));
                        }))))));
        dispatcher.register(literal("op").requires(gm).then(argument("target", StringArgumentType.word()).executes(c -> {
            server(c).op(StringArgumentType.getString(c, "target"));
            return reply(c, "Made " + StringArgumentType.getString(c, "target") + " a server operator");
        })));
        // Both arguments are plain words here; in Minecraft the mode has its own argument type and
        // the target may be left out.
        dispatcher.register(literal("gamemode").requires(gm).then(argument("gamemode", StringArgumentType.word())
                .then(argument("target", StringArgumentType.word()).executes(c -> {
                    String mode = StringArgumentType.getString(c, "gamemode");
                    if (!Player.GAME_MODES.contains(mode)) {
                        throw new CommandSyntaxException("Unknown game mode: " + mode, null, -1);
                    }
                    ServerPlayer p = target(c);
                    p.setGameMode(mode);
                    return reply(c, "Set " + p.getGameProfile().name() + "'s game mode to "
                            + Character.toUpperCase(mode.charAt(0)) + mode.substring(1) + " Mode");
                }))));
        LiteralArgumentBuilder<CommandSourceStack> gamerule = literal("gamerule").requires(gm);
        for (GameRule<?> rule : GameRules.ALL) {
            gamerule.then(literal(rule.id())
                    .executes(c -> reply(c, "Gamerule " + rule.id() + " is currently set to: " + server(c).getGameRules().get(rule)))
                    .then(argument("value", StringArgumentType.word()).executes(c -> {
                        server(c).getGameRules().parse(rule, StringArgumentType.getString(c, "value"));
                        return reply(c, "Gamerule " + rule.id() + " is now set to: " + server(c).getGameRules().get(rule));
                    })));
        }
        dispatcher.register(gamerule);
        dispatcher.register(literal("stop").requires(gm).executes(c -> {
            reply(c, "Stopping the server");
            server(c).stop();
            return 1;
        }));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static Predicate<CommandSourceStack> hasPermission(int level) {
        return source -> source.hasPermission(level);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs one command line (with or without the slash) and prints errors the way the game does. */
    public void performCommand(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            String message = e.getRawMessage().getString();
            source.sendFailure(Component.literal(message.equals("Unknown command")
                    ? "Unknown or incomplete command, see below for error" : message));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                source.sendFailure(Component.literal((i > 10 ? "..." : "")
                        + e.getInput().substring(Math.max(0, i - 10)) + "<--[HERE]"));
            }
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", input, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    private static MinecraftServer server(CommandContext<CommandSourceStack> c) {
        return c.getSource().getServer();
    }

    private static ServerPlayer target(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = server(c).player(StringArgumentType.getString(c, "target"));
        if (p == null) {
            throw new CommandSyntaxException("No player was found", null, -1);
        }
        return p;
    }

    private static int reply(CommandContext<CommandSourceStack> c, String text) {
        c.getSource().sendSuccess(() -> Component.literal(text), true);
        return 1;
    }

    private static int setTime(CommandContext<CommandSourceStack> c, long ticks) {
        server(c).setDayTicks(ticks);
        return reply(c, "Set the time to " + Math.floorMod(ticks, 24000L));
    }

    private static int freeze(CommandContext<CommandSourceStack> c, boolean frozen) {
        server(c).tickRateManager().setFrozen(frozen);
        return reply(c, frozen ? "The game is frozen" : "The game is running");
    }

    public enum CommandSelection {
        /**
         * Only ALL exists here; Minecraft also has DEDICATED and INTEGRATED.
         */
        ALL
    }
}
