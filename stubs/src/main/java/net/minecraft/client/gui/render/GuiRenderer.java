// Stand-in for the host type net.minecraft.client.gui.render.GuiRenderer: prepares the picture-in-picture states of
// its GuiRenderState, then records each element, and the target it went to, in the frame log.
package net.minecraft.client.gui.render;

import com.mojang.blaze3d.ProjectionType;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Projection;
import net.minecraft.client.renderer.ProjectionMatrixBuffer;
import net.minecraft.client.renderer.state.gui.GuiElementRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

public class GuiRenderer implements AutoCloseable {
    /** What every GuiRenderer drew since the launcher last printed it. */
    public static final List<String> FRAME_LOG = new ArrayList<>();
    private final GuiRenderState renderState;
    private final List<PictureInPictureRenderer<?>> pictureInPictureRenderers;
    private final Projection guiProjection = new Projection();
    private final ProjectionMatrixBuffer guiProjectionMatrixBuffer = new ProjectionMatrixBuffer("gui");

    public GuiRenderer(GuiRenderState renderState, MultiBufferSource.BufferSource bufferSource,
                       List<PictureInPictureRenderer<?>> pictureInPictureRenderers) {
        this.renderState = renderState;
        this.pictureInPictureRenderers = pictureInPictureRenderers;
    }

    /**
     * This stub ignores fog, while Minecraft's GuiRenderer uses it when drawing the elements.
     */
    public void render(GpuBufferSlice fog) {
        int guiScale = Minecraft.getInstance().gameRenderer.getGameRenderState().windowRenderState.guiScale;
        for (PictureInPictureRenderState state : List.copyOf(renderState.picturesInPicture)) {
            for (PictureInPictureRenderer<?> renderer : pictureInPictureRenderers) prepare(renderer, state, guiScale);
        }
        draw();
    }

    private <T extends PictureInPictureRenderState> void prepare(PictureInPictureRenderer<T> renderer,
                                                                 PictureInPictureRenderState state, int guiScale) {
        if (renderer.getRenderStateClass().isInstance(state)) {
            renderer.prepare(renderer.getRenderStateClass().cast(state), renderState, guiScale);
        }
    }

    private void draw() {
        RenderTarget target = Minecraft.getInstance().mainRenderTarget;
        RenderSystem.setProjectionMatrix(new GpuBufferSlice("window projection"), ProjectionType.ORTHOGRAPHIC);
        for (GuiElementRenderState element : renderState.elements) {
            RenderPass pass = new RenderPass();
            if (element.scissorArea() != null) enableScissor(element.scissorArea(), pass);
            // Logs one line per element instead of building vertices and drawing them, as
            // Minecraft does.
            FRAME_LOG.add("into " + target + ": " + element + pass.scissor);
        }
    }

    private void enableScissor(ScreenRectangle area, RenderPass pass) {
        pass.enableScissor(area.left(), area.top(), area.width(), area.height());
    }

    public void endFrame() {
        renderState.reset();
    }

    @Override
    public void close() {}
}
