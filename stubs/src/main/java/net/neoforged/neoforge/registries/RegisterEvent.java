// Stand-in for the host type net.neoforged.neoforge.registries.RegisterEvent: fired once for each registry.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    /** Registers into this event's registry; a value for another registry is ignored. */
    @SuppressWarnings("unchecked")
    public void register(ResourceKey<? extends Registry<?>> key, Identifier id, Supplier<?> value) {
        if (key.equals(registry.key())) ((Registry<Object>) registry).register(id, value.get());
    }
}
