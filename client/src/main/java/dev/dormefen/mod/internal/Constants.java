/*
 * Holds the mod id, a logger named Dormefen, and a helper that builds identifiers in the dormefen
 * namespace, such as the network payload types.
 */
package dev.dormefen.mod.internal;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod id, the shared logger and identifiers in the mod's namespace. */
public final class Constants {
    public static final String MOD_ID = "dormefen";
    public static final Logger LOG = LoggerFactory.getLogger("Dormefen");

    private Constants() {}

    /**
     * For example, id("server_version") gives the identifier dormefen:server_version.
     */
    public static Identifier id(String path) {
        return new Identifier(MOD_ID, path);
    }
}
