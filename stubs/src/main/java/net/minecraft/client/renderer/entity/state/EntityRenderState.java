// Stand-in for the host type net.minecraft.client.renderer.entity.state.EntityRenderState: frame data.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
    public float boundingBoxWidth, boundingBoxHeight, ageInTicks;
}
