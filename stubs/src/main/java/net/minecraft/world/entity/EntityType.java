// Stand-in for the host type net.minecraft.world.entity.EntityType: a named entity kind.
package net.minecraft.world.entity;

public class EntityType<T> {
    public final String name;

    public EntityType(String name) {
        this.name = name;
    }
}
