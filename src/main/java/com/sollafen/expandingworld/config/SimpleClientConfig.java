package com.sollafen.expandingworld.config;

import com.sollafen.expandingworld.client.ClientSettings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.Locale;

/**
 * Client-only config for sound and world-border rendering, written to {@code config/expandingworld-client.toml}.
 * The values are cached; a call re-checks the file's mtime at most every {@value #RELOAD_CHECK_MS} ms
 * and re-reads only when it changed, so an edit takes effect live.
 */
public final class SimpleClientConfig {
    public static final String FILE_NAME = "expandingworld-client.toml";
    public static final String KEY_PLAY_SOUND = "playSound";
    public static final String KEY_HIDE_BORDER_WALL = "hideBorderWall";

    /** How often we check the mtime for a hand-edit (ms). Cheap - one stat per check. */
    static final long RELOAD_CHECK_MS = 2000;

    /** The file's lines, documented, for the given values. */
    static List<String> defaultLines(boolean playSound, boolean hideBorderWall) {
        return List.of(
                "#Play a short sound when the world expands.",
                KEY_PLAY_SOUND + " = " + playSound,
                "#Only for worlds that are NOT the 'Expanding World' type (border mode):",
                "#hide the striped world-border wall. A growing world has no wall at all.",
                KEY_HIDE_BORDER_WALL + " = " + hideBorderWall);
    }

    private final Path file;
    private volatile boolean playSound = ClientSettings.DEFAULT_PLAY_SOUND;
    private volatile boolean hideBorderWall = ClientSettings.DEFAULT_HIDE_BORDER_WALL;

    /**
     * Modification time of the last read or write. A different time on disk triggers a re-read.
     * Null until either has happened.
     */
    private volatile FileTime loadedTime;
    private volatile long lastCheckMs;

    private SimpleClientConfig(Path file) {
        this.file = file;
    }

    public static SimpleClientConfig load(Path configDir) {
        SimpleClientConfig config = new SimpleClientConfig(configDir.resolve(FILE_NAME));
        config.reload(true);
        return config;
    }

    /** Route {@link ClientSettings} through this file's cache. Call once at startup. */
    public SimpleClientConfig bindToClientSettings() {
        ClientSettings.bind(this::playSound, this::hideBorderWall);
        return this;
    }

    /** The config file's path. */
    public Path file() {
        return file;
    }

    public boolean playSound() {
        reloadIfChanged();
        return playSound;
    }

    public boolean hideBorderWall() {
        reloadIfChanged();
        return hideBorderWall;
    }

    /** Set both values and write them out. */
    public synchronized void set(boolean playSound, boolean hideBorderWall) {
        this.playSound = playSound;
        this.hideBorderWall = hideBorderWall;
        write();
    }

    private void reloadIfChanged() {
        long now = System.currentTimeMillis();
        // At most one file check per RELOAD_CHECK_MS across all getters. Between checks, the
        // cached values are returned even if the file changed.
        if (now - lastCheckMs < RELOAD_CHECK_MS) return;
        // Stamped before the check, so a failing stat also waits a full interval.
        lastCheckMs = now;
        try {
            FileTime time = Files.exists(file) ? Files.getLastModifiedTime(file) : null;
            // A missing file triggers a re-read every interval. reload(false) then keeps the
            // cached values and does not recreate the file.
            if (time == null || !time.equals(loadedTime)) reload(false);
        } catch (IOException ignored) {
            // Keep the current values.
        }
    }

    /** Re-read both keys; when asked to repair, rewrite the file if either key was not read. */
    private synchronized void reload(boolean repair) {
        boolean sawPlaySound = false;
        boolean sawHide = false;
        if (Files.exists(file)) {
            try {
                for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    Entry e = parseLine(raw);
                    // Unknown keys are skipped as well. When a key repeats, the last valid line
                    // wins.
                    if (e == null || e.value == null) continue; // invalid value -> keep the prior value
                    if (e.key.equals(KEY_PLAY_SOUND)) {
                        playSound = e.value;
                        sawPlaySound = true;
                    } else if (e.key.equals(KEY_HIDE_BORDER_WALL)) {
                        hideBorderWall = e.value;
                        sawHide = true;
                    }
                }
                // Set only after a complete read. An IOException keeps the old time, skips the
                // repair write, and lets the next check retry.
                loadedTime = Files.getLastModifiedTime(file);
            } catch (IOException ignored) {
                return;
            }
        }
        // Only at load: a missing file or a missing or invalid key rewrites the file from the
        // current values, which are the defaults for anything not read.
        if (repair && (!sawPlaySound || !sawHide)) write();
    }

    /** Rewrite the documented file from the current values (comments are regenerated). Best-effort. */
    private synchronized void write() {
        try {
            Path parent = file.getParent();
            if (parent != null) Files.createDirectories(parent);
            // The whole file is regenerated, so hand-added comments and unknown keys are dropped.
            String text = String.join(System.lineSeparator(), defaultLines(playSound, hideBorderWall))
                    + System.lineSeparator();
            Files.writeString(file, text, StandardCharsets.UTF_8);
            // Records our own write's time so the next check does not re-read what was just saved.
            loadedTime = Files.getLastModifiedTime(file);
        } catch (IOException ignored) {
            // Unwritable path: keep running on the in-memory values.
        }
    }

    /**
     * The key/boolean payload of one TOML line, or {@code null} for a comment, a table header, a
     * blank line or a line without a key before {@code =}. A {@code null} value with a non-null key
     * means "present but invalid", so the caller keeps the prior value.
     * Only what we write is understood: {@code key = true|false}, optionally quoted, optionally
     * followed by a trailing {@code # comment}.
     */
    static Entry parseLine(String raw) {
        String line = raw.strip();
        if (line.isEmpty() || line.startsWith("#") || line.startsWith("[")) return null;
        int eq = line.indexOf('=');
        // An index of 0 means an empty key, as in "= true".
        if (eq <= 0) return null;

        String key = unquote(line.substring(0, eq).strip());
        String value = line.substring(eq + 1).strip();
        // Any # ends the value. This is enough for the plain booleans read here.
        int hash = value.indexOf('#');
        if (hash >= 0) value = value.substring(0, hash).strip();
        // Case-insensitive, so True, "FALSE" and 'true' all parse.
        value = unquote(value).toLowerCase(Locale.ROOT);

        // Anything else, such as yes or 1, gives a null value, which the caller treats as present
        // but invalid.
        Boolean b = value.equals("true") ? Boolean.TRUE : value.equals("false") ? Boolean.FALSE : null;
        return new Entry(key, b);
    }

    /** Strip one pair of surrounding TOML quotes from a key or value. */
    private static String unquote(String s) {
        // The length check stops a lone quote character from matching as both the opening and
        // closing quote.
        if (s.length() >= 2
                && ((s.startsWith("\"") && s.endsWith("\"")) || (s.startsWith("'") && s.endsWith("'")))) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    /** A parsed line. {@link #value} is {@code null} when the key is present but its value is unusable. */
    record Entry(String key, Boolean value) {}
}
