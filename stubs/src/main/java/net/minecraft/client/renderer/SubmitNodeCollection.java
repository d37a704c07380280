// Stand-in for the host type net.minecraft.client.renderer.SubmitNodeCollection: takes submits, draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.feature.phase.TranslucentFeatureRenderPhase;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.UvMapping;

public class SubmitNodeCollection {
    public SubmitNodeCollection(boolean flag, TranslucentFeatureRenderPhase phase) {}

    /**
     * Keeps nothing, while Minecraft queues the model for drawing.
     */
    public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType renderType,
            int lightCoords, int overlay, int color, UvMapping uv, int tintColor) {}
}
