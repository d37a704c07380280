// Stand-in for the host type net.minecraft.client.gui.render.pip.PictureInPictureRenderer: draws one kind of
// picture-in-picture state for a GuiRenderer.
package net.minecraft.client.gui.render.pip;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

public abstract class PictureInPictureRenderer<T extends PictureInPictureRenderState> {
    protected final MultiBufferSource.BufferSource bufferSource;

    protected PictureInPictureRenderer(MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public abstract Class<T> getRenderStateClass();

    /**
     * Abstract here, while the game's class implements prepare and calls renderToTexture itself.
     */
    public abstract void prepare(T state, GuiRenderState guiState, int guiScale);

    protected abstract void renderToTexture(T state, PoseStack poseStack);

    protected abstract String getTextureLabel();
}
