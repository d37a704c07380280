// Stand-in for the host type net.minecraft.client.renderer.state.gui.BlitRenderState.
package net.minecraft.client.renderer.state.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.TextureSetup;

import org.joml.Matrix3x2f;

/**
 * Inherits an empty buildVertices, so no quad is written, unlike the game's blit state.
 */
public record BlitRenderState(RenderPipeline pipeline, TextureSetup textureSetup, Matrix3x2f pose,
                              int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1,
                              int color, ScreenRectangle scissorArea, ScreenRectangle bounds)
        implements GuiElementRenderState {
    @Override
    public String toString() {
        return "blit " + textureSetup + " with " + pipeline + " to " + x0 + "," + y0 + "-" + x1 + "," + y1
                + " tint " + Integer.toHexString(color);
    }
}
