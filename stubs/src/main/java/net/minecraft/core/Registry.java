// Stand-in for the host type net.minecraft.core.Registry: values by id, each id once.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record Registry<T>(ResourceKey<Registry<T>> key, Map<Identifier, T> entries) {
    public Registry(ResourceKey<Registry<T>> key) {
        this(key, new LinkedHashMap<>());
    }

    public void register(Identifier id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Already registered: " + id);
    }
}
