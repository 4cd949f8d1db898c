// Stand-in for NeoForge's ModConfigSpec: boolean values in a plain `key = value` TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModConfigSpec {
    private final List<BooleanValue> values;
    private Path file;

    private ModConfigSpec(List<BooleanValue> values) {
        this.values = values;
    }

    /**
     * Only boolean values exist here, unlike NeoForge's spec with numbers, enums, lists and more.
     */
    public List<BooleanValue> values() {
        return values;
    }

    // A missing file, or a missing or invalid key, takes the default and the file is rewritten.
    public void load(Path file) {
        this.file = file;
        Map<String, String> read = new HashMap<>();
        try {
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                // Each line splits at its first '=', with no quoting, tables or nesting as real
                // TOML has; comment lines without '=' are skipped.
                String[] kv = line.split("=", 2);
                if (kv.length == 2) read.put(kv[0].trim(), kv[1].trim());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean rewrite = false;
        for (BooleanValue v : values) {
            String s = read.get(v.key);
            boolean valid = "true".equals(s) || "false".equals(s);
            rewrite |= !valid;
            v.value = valid ? Boolean.valueOf(s) : v.defaultValue;
        }
        if (rewrite) save();
    }

    public void save() {
        StringBuilder out = new StringBuilder();
        for (BooleanValue v : values) {
            for (String c : v.comment) out.append("# ").append(c).append('\n');
            out.append(v.key).append(" = ").append(v.value).append("\n\n");
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static final class Builder {
        private final List<BooleanValue> values = new ArrayList<>();
        private String[] comment = {};

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        /**
         * The key is kept whole; NeoForge's define splits a dotted path into nested tables.
         */
        public BooleanValue define(String key, boolean defaultValue) {
            values.add(new BooleanValue(key, defaultValue, comment));
            comment = new String[0];
            return values.get(values.size() - 1);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static final class BooleanValue {
        private final String key;
        private final boolean defaultValue;
        private final String[] comment;
        private Boolean value;

        private BooleanValue(String key, boolean defaultValue, String[] comment) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        public String getKey() {
            return key;
        }

        public boolean get() {
            if (value == null) throw new IllegalStateException("Config not loaded yet: " + key);
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
