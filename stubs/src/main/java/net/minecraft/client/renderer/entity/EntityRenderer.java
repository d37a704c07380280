// Stand-in for the host type net.minecraft.client.renderer.entity.EntityRenderer: submits its model, if any.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

public class EntityRenderer<S extends EntityRenderState> {
    private final Model<? super S> model;

    public EntityRenderer(Model<? super S> model) {
        this.model = model;
    }

    public void submit(S state, PoseStack pose, SubmitNodeStorage storage, CameraRenderState camera) {
        if (model != null) {
            // The game's base renderer holds no model, but this stub submits one with fixed
            // arguments.
            storage.order(0).submitModel(model, state, pose, null, 0, 0, -1, null, 0);
        }
    }
}
