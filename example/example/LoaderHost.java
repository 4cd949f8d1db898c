// One loader's part of the example host: loads the mod its way and fires its events.
package example;

import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.ClientHooks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.LoaderHooks;

public interface LoaderHost extends LoaderHooks, ClientHooks {
    /** Constructs or runs the loader's entry classes as that loader does; client when this machine has one. */
    void load(boolean client);

    /** The mod's config screen, opened the way the loader's mods list opens it. */
    Screen configScreen(Screen parent);

    /** The config folder in the game directory: the client's, or a dedicated server's working directory. */
    static Path configDir(boolean client) {
        return (client ? Minecraft.getInstance().gameDirectory : Path.of("")).resolve("config");
    }

    /** As FML's annotation scan: the classes annotated with {@code mod} in the mod file, the folder holding {@code toml}. */
    static List<Class<?>> modClasses(String toml, Class<? extends Annotation> mod) {
        String descriptor = "L" + mod.getName().replace('.', '/') + ";";
        List<Class<?>> out = new ArrayList<>();
        try {
            Path root = Path.of(LoaderHost.class.getResource("/" + toml).toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    if (!new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1).contains(descriptor)) {
                        continue;
                    }
                    String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                    Class<?> c = Class.forName(name.substring(0, name.length() - 6));
                    if (c.isAnnotationPresent(mod)) {
                        out.add(c);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan the mod file", e);
        }
        return out;
    }
}
