// Stand-in for the host type net.minecraft.resources.Identifier: a path in a namespace.
package net.minecraft.resources;

/**
 * No character checks, while Minecraft rejects invalid ones.
 */
public record Identifier(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
