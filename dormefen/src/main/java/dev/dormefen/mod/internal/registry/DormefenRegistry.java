/*
 * Collects registry entries in insertion order for loader code to create and register. entries()
 * gives a read-only view that still reflects later additions.
 */
package dev.dormefen.mod.internal.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The objects that code built on Dormefen registers, in the order they were added. Dormefen adds none. */
public final class DormefenRegistry {
    private static final List<Entry<?>> ENTRIES = new ArrayList<>();

    private DormefenRegistry() {}

    /**
     * Nothing is created here: the factory runs only when Entry.create is called. The same id may
     * be added more than once.
     */
    public static <T> Entry<T> register(ResourceKey<Registry<T>> registry, Identifier id, Supplier<T> factory) {
        Entry<T> entry = new Entry<>(registry, id, factory);
        ENTRIES.add(entry);
        return entry;
    }

    public static List<Entry<?>> entries() {
        return Collections.unmodifiableList(ENTRIES);
    }
}
