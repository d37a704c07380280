/*
 * Pairs a registry key and an identifier with a factory. create calls the factory anew each time,
 * so the caller decides when and how often the object is made.
 */
package dev.dormefen.mod.internal.registry;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** One object to register: the registry it belongs to, its id and what makes it. */
public record Entry<T>(ResourceKey<Registry<T>> registry, Identifier id, Supplier<T> factory) {
    public T create() {
        return factory.get();
    }
}
