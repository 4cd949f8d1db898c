package com.sollafen.expandingworld;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

/** Number and time formatting shared by chat messages and the HUD. */
public final class Format {

    private Format() {}

    /** "24,000" — thousands grouping. */
    public static String num(long value) {
        // Locale.ROOT keeps the comma grouping independent of the server's locale.
        return String.format(Locale.ROOT, "%,d", value);
    }

    /** "24,224×24,224" — the world size display. */
    public static String dims(long size) {
        return num(size) + "×" + num(size);
    }

    /**
     * Seconds rendered as a human length: "9m 58s", "2h 05m 03s".
     */
    public static String duration(float seconds) {
        // Negative input, including the -1 "clock stopped" value, shows as 0m 00s; rounding up
        // means 0.2 s shows as 0m 01s. Example: 3725.3 s -> 3726 -> "1h 02m 06s".
        long total = (long) Math.ceil(Math.max(0, seconds));
        long h = total / 3600;
        long m = (total % 3600) / 60;
        long s = total % 60;
        return h > 0
                ? String.format(Locale.ROOT, "%dh %02dm %02ds", h, m, s)
                : String.format(Locale.ROOT, "%dm %02ds", m, s);
    }

    /** Seconds rendered as a timespan: "5:31:19", "58:10". */
    public static String clock(float seconds) {
        // Same rounding as duration: 59.1 s rounds up to 60 and shows "01:00".
        long total = (long) Math.ceil(Math.max(0, seconds));
        long h = total / 3600;
        long m = (total % 3600) / 60;
        long s = total % 60;
        return h > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }

    /**
     * Progress as a percentage, always truncated so an unfinished state never shows 100%:
     * 1% and above with two decimals ({@code 99.99%}), below 1% with two significant digits
     * ({@code 0.37%}). A fraction of 1 or more is {@code 100%}, 0 or less is {@code 0%}.
     */
    public static String percent(double fraction) {
        if (fraction >= 1.0) {
            return "100%";
        }
        double pct = fraction * 100.0;
        if (pct <= 0.0) {
            return "0%";
        }
        if (pct >= 1.0) { // truncate at 2 decimals: 99.996 -> 99.99
            // Floor rather than rounding, so 99.996 never shows as 100.00%.
            return String.format(Locale.ROOT, "%.2f%%", Math.floor(pct * 100.0) / 100.0);
        }
        // 0 < pct < 1: two significant digits, truncated.
        return new BigDecimal(pct)
                        .round(new MathContext(2, RoundingMode.DOWN))
                        .stripTrailingZeros()
                        .toPlainString()
                + "%";
    }
}
