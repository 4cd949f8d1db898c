// Stand-in for FML's FMLPaths (only the config directory).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path = Path.of("config");

    public Path get() {
        return path;
    }

    // Stand-in only: the host sets <game dir>/config.
    public void set(Path dir) {
        path = dir;
    }
}
