// Stand-in for Fabric Loader's FabricLoader (only the config directory).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path configDir = Path.of("config");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return configDir;
    }

    // Stand-in only: the host sets <game dir>/config.
    public void setConfigDir(Path dir) {
        configDir = dir;
    }
}
