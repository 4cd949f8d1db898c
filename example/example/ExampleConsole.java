// The example's start: runs Console with the mixin configs the loader's metadata names, applied as the loader does.
package example;

import example.mixin.MixinHost;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExampleConsole {
    private ExampleConsole() {}

    public static void main(String[] args) throws Exception {
        MixinHost.run(mixinConfigs(args[0]), "example.Console", args);
    }

    /** The mixin configs the loader's metadata file names. */
    public static List<String> mixinConfigs(String loader) throws IOException {
        String file = switch (loader) {
            case "fabric" -> "fabric.mod.json";
            case "forge" -> "META-INF/mods.toml";
            case "neoforge" -> "META-INF/neoforge.mods.toml";
            default -> throw new IllegalArgumentException("unknown loader " + loader + " (fabric, forge or neoforge)");
        };
        String text;
        try (InputStream in = ExampleConsole.class.getClassLoader().getResourceAsStream(file)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // fabric.mod.json lists them under "mixins"; the toml files as config="..." lines.
        Matcher m = Pattern.compile("\"([\\w.]+\\.mixins\\.json)\"").matcher(text);
        List<String> configs = new ArrayList<>();
        while (m.find()) {
            configs.add(m.group(1));
        }
        return configs;
    }
}
