// Stand-in for the host type net.neoforged.fml.loading.FMLPaths: the game's folders, set by the launcher.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path path = Path.of("config");

    public Path get() {
        return path;
    }
}
