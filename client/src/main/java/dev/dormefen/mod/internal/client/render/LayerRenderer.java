/*
 * Renders a layer's content segments, filters and masks into off-screen targets and queues the
 * result as one tinted blit into the current GUI layer. All work runs in prepare, so
 * renderToTexture does nothing. Mask scratch targets are released once composited.
 */
package dev.dormefen.mod.internal.client.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.dormefen.engine.style.MaskComposite;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.state.gui.GuiRenderState;

/**
 * Draws a {@link LayerRenderState} during GUI submission: content, filters
 * and masks are rendered into targets and blitted into the current layer.
 */
public final class LayerRenderer extends PictureInPictureRenderer<LayerRenderState>
{
    public LayerRenderer(MultiBufferSource.BufferSource source) {
        super(source);
    }

    @Override
    public Class<LayerRenderState> getRenderStateClass() {
        return LayerRenderState.class;
    }

    @Override
    public void prepare(LayerRenderState state, GuiRenderState guiState, int guiScale) {
        draw(state, guiState);
    }

    @Override
    protected void renderToTexture(LayerRenderState state, PoseStack poseStack) {
        // No-op: prepare() draws directly.
    }

    private static void draw(LayerRenderState state, GuiRenderState guiState) {
        Layers.Space space = state.space();
        RenderTarget surface = Layers.target(space);
        // Segments draw in list order onto one surface; a Backdrop segment also gets the page and
        // space.
        for (LayerRenderState.Segment segment : state.content()) {
            switch (segment) {
                case LayerRenderState.Draw draw -> Layers.draw(draw.layer(), surface);
                case LayerRenderState.Backdrop backdrop ->
                        Layers.backdrop(surface, backdrop, state.page(), space);
            }
        }
        // Filtering returns the target used from here on, so surface is reassigned before masks
        // apply.
        surface = Layers.filter(surface, state.filters(), space);
        if (!state.masks().isEmpty()) {
            RenderTarget combined = Layers.target(space);
            Layers.draw(state.masks().getFirst(), combined);
            // Each later mask is drawn to a scratch target and merged into combined using the op
            // at the same index, so ops entry 0 is never read.
            for (int index = 1; index < state.masks().size(); index++) {
                RenderTarget next = Layers.target(space);
                Layers.draw(state.masks().get(index), next);
                MaskComposite op = state.ops().get(index);
                Layers.blit(next, combined, Layers.mask(op));
                Layers.release(next);
            }
            // DESTINATION_IN keeps the surface only where the combined mask has coverage.
            Layers.blit(combined, surface, Layers.DESTINATION_IN);
            Layers.release(combined);
        }
        RenderPipeline blend = Layers.blend(state.blend());
        // Opacity is clamped to 0..1 and scaled to a byte, e.g. 0.5 gives round(127.5) = 128.
        int premultiplied = Math.round(Math.clamp(state.opacity(), 0F, 1F) * 255F);
        // The byte fills all four channels, a premultiplied tint such as 0x80808080 for 128.
        int tint = premultiplied << 24 | premultiplied << 16 | premultiplied << 8 | premultiplied;
        // A null blend pipeline falls back to OVER.
        guiState.addBlitToCurrentLayer(Layers.blit(blend == null ? Layers.OVER : blend, surface,
                state.x0(), state.y0(), state.x1(), state.y1(), state.sx(), state.sy(),
                tint, state.scissorArea()));
    }

    @Override
    protected String getTextureLabel() {
        return "dormefen layer";
    }
}
