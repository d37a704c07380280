// Stand-in for the host type net.minecraft.client.renderer.entity.EntityRenderDispatcher: renderers by type.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public void register(EntityType<?> type, EntityRenderer<?> renderer) {
        renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    public void submit(EntityRenderState state, CameraRenderState camera, double x, double y, double z,
            PoseStack pose, SubmitNodeStorage storage) {
        var renderer = (EntityRenderer<EntityRenderState>) renderers.get(state.entityType);
        if (renderer != null) {
            // This stub ignores x, y, z, while Minecraft moves the pose by them first.
            renderer.submit(state, pose, storage, camera);
        }
    }
}
