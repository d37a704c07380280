/*
 * Carries everything LayerRenderer needs to composite one layer as a picture-in-picture element.
 * That is the ordered content segments, filters, masks with their composite ops, blend mode,
 * opacity, destination rectangle and optional scissor. In the shown callers, masks and ops are
 * lists of the same length. McSurface builds one with a single Draw, no masks, NORMAL blending and
 * full opacity. LayersTest builds one with a Backdrop, two masks and OVERLAY at half opacity.
 */
package dev.dormefen.mod.internal.client.render;

import dev.dormefen.engine.style.BlendMode;
import dev.dormefen.engine.style.Filter;
import dev.dormefen.engine.style.MaskComposite;

import java.util.List;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

import org.jspecify.annotations.Nullable;

/**
 * A layer as {@link LayerRenderer} draws it: its content painted into a target of the space, filtered, masked
 * and blended at the opacity into the screen rectangle (x0, y0)-(x1, y1), read from the surface offset (sx, sy).
 * page says whether a backdrop copies what lies behind the space.
 */
public record LayerRenderState(
        Layers.Space space,
        List<Segment> content,
        boolean page,
        List<Filter> filters,
        List<Layers.Layer> masks,
        List<MaskComposite> ops,
        BlendMode blend,
        float opacity,
        int x0,
        int y0,
        int x1,
        int y1,
        int sx,
        int sy,
        @Nullable ScreenRectangle scissorArea
) implements PictureInPictureRenderState {
    /**
     * Sealed so that code switching over segments has exactly Draw and Backdrop to cover.
     */
    public sealed interface Segment {}

    /** A layer's drawing. */
    public record Draw(Layers.Layer layer) implements Segment {}

    /** What lies behind, filtered and cut to the shape's coverage at the alpha. */
    public record Backdrop(Layers.Layer shape, List<Filter> filters, float alpha) implements Segment {}
}
