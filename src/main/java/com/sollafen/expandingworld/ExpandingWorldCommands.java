/*
 * Registers the /expandingworld command tree and runs its two handlers: the bare command and
 * "info" both print a status readout, and "setday" moves the border to a chosen day. Both handlers
 * load the overworld's ExpansionData and get the day cap from ExpansionManager.maxDay, then format
 * numbers through Format and BorderMath. The readout goes out as one chat message per line, built
 * by the shared line helper.
 */
package com.sollafen.expandingworld;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * Commands for Expanding World.
 *
 * <p>{@code /expandingworld}        - status readout
 * <p>{@code /expandingworld setday <day>} - jump the border to a specific day
 *
 * <p>{@code setday} is gated to game-master permission.
 */
public final class ExpandingWorldCommands {

    private ExpandingWorldCommands() {}

    public static void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
        // The "setday" branch needs game-master permission, and longArg(1) rejects values below 1,
        // so setDay only ever receives a day of 1 or more.
        dispatcher.register(Commands.literal("expandingworld")
                .executes(c -> info(c.getSource()))
                .then(Commands.literal("info")
                        .executes(c -> info(c.getSource())))
                .then(Commands.literal("setday")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("day", LongArgumentType.longArg(1))
                                .executes(c -> setDay(c.getSource(), LongArgumentType.getLong(c, "day"))))));
    }

    private static int info(final CommandSourceStack source) {
        final MinecraftServer server = source.getServer();
        final ServerLevel overworld = server.overworld();
        final ExpansionData data = ExpansionData.get(overworld);

        final ExpansionManager.DayClock clock = ExpansionManager.readClock(server);
        final long maxDay = ExpansionManager.maxDay(overworld, data);
        final long size = ExpansionManager.currentSize(data, maxDay);
        final long maxSize = BorderMath.sizeForDay(maxDay);
        final long day = data.day();

        source.sendSuccess(() -> Component.literal("=== Expanding World ===")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);

        source.sendSuccess(() -> line("Day", Format.num(day)), false);
        source.sendSuccess(() -> line("Playable area",
                Format.dims(size) + " blocks"), false);
        // Uses min(day, maxDay) so the printed range matches the capped area, not the raw day;
        // e.g. center X 10 on day 5 gives X 6 to 14.
        source.sendSuccess(() -> line("Blocks", "X "
                + Format.num(BorderMath.minBlock(data.centerX(), Math.min(day, maxDay))) + " to "
                + Format.num(BorderMath.maxBlock(data.centerX(), Math.min(day, maxDay)))
                + ", Z " + Format.num(BorderMath.minBlock(data.centerZ(), Math.min(day, maxDay))) + " to "
                + Format.num(BorderMath.maxBlock(data.centerZ(), Math.min(day, maxDay)))
                + " (center X " + data.centerX() + ", Z " + data.centerZ() + ")"), false);

        // Once the stored day reaches the cap there is no further growth, so the countdown is
        // skipped.
        if (day >= maxDay) {
            source.sendSuccess(() -> line("Next expansion",
                    "none - the maximum world size has been reached"), false);
        } else {
            final float seconds = ExpansionManager.secondsUntilNextDay(server, clock);
            // A negative result from secondsUntilNextDay is how a stopped day cycle is reported.
            final String when = seconds < 0 ? "time is frozen (the day cycle is stopped)"
                    : "in " + Format.duration(seconds);
            source.sendSuccess(() -> line("Next expansion",
                    "Day " + Format.num(day + 1) + " at the start of the next Minecraft day, " + when
                            + " -> " + Format.dims(BorderMath.sizeForDay(day + 1))), false);
        }

        // Estimated from the current day length (20 ticks per second).
        final long remainingDays = Math.max(0, maxDay - day);
        // dayLength is in ticks, so dividing by 20 gives seconds; then 31,557,600 seconds (365.25
        // days) makes a year. For example, 24000 ticks gives 1200 s, shown as 20-minute days.
        final double secondsPerDay = clock.dayLength() / 20.0;
        final double years = remainingDays * secondsPerDay / 31_557_600.0;
        source.sendSuccess(() -> line("Maximum",
                Format.dims(maxSize) + " on day " + Format.num(maxDay)), false);
        source.sendSuccess(() -> line("Days to go", Format.num(remainingDays)
                + String.format(Locale.ROOT, " (about %,.0f real years at %d-minute days)",
                years, Math.round(secondsPerDay / 60.0))), false);
        source.sendSuccess(() -> line("Progress",
                Format.percent(BorderMath.progress(size, maxSize)) + " of the maximum side length"), false);

        // The clock counts from 1 while F3 counts from 0, hence the value minus one.
        source.sendSuccess(() -> line("Minecraft day",
                Format.num(clock.minecraftDay()) + " (the F3 screen counts from 0 and shows Day #"
                        + Format.num(clock.minecraftDay() - 1) + ")"), false);
        return 1;
    }

    private static int setDay(final CommandSourceStack source, final long day) {
        final MinecraftServer server = source.getServer();
        final ServerLevel overworld = server.overworld();
        final ExpansionData data = ExpansionData.get(overworld);
        // maxDay is read before the change so the reply can say when the requested day goes past
        // the cap; size is read afterwards so it shows the new area.
        final long maxDay = ExpansionManager.maxDay(overworld, data);

        ExpansionManager.setDay(server, overworld, data, day);

        final long size = ExpansionManager.currentSize(data, maxDay);
        source.sendSuccess(() -> Component.literal("Expanding World: day set to "
                + Format.num(day) + ", playable area " + Format.dims(size)
                + (day > maxDay ? " (capped at the maximum, day " + Format.num(maxDay) + ")" : "")), true);
        return 1;
    }

    /**
     * Gray label and white value, matching every line of the readout.
     */
    private static MutableComponent line(final String label, final String value) {
        return Component.literal(label + ": ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(value).withStyle(ChatFormatting.WHITE));
    }
}
