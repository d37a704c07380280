// Stand-in for the host type net.minecraft.resources.ResourceKey: a location in a registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier location) {
        return new ResourceKey<>(new Identifier("minecraft", "root"), location);
    }
}
