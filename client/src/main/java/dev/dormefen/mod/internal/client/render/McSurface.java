/*
 * Paints a piece of GUI content in one of two ways. Through an offscreen layer, its filters apply;
 * when layers are unavailable, it draws directly under a translated pose. Each path is counted for
 * statistics().
 */
package dev.dormefen.mod.internal.client.render;

import dev.dormefen.engine.style.BlendMode;
import dev.dormefen.engine.style.Filter;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The canvas that paints content through a layer: the content is drawn at the space's origin and the layer is
 * submitted with its filters. Without layers the content is drawn straight onto the GUI.
 */
public final class McSurface {
    private static int layered;
    private static int direct;

    private McSurface() {}

    public static void paint(GuiGraphics graphics, Layers.Space space, List<Filter> filters, Consumer<GuiGraphics> content) {
        if (!Layers.available()) {
            direct++;
            // The push/pop pair keeps the translation to the space's origin out of later drawing.
            // The filters are not applied on this path.
            graphics.pose().pushMatrix();
            graphics.pose().translate(space.x(), space.y());
            content.accept(graphics);
            graphics.pose().popMatrix();
            return;
        }
        layered++;
        Layers.Layer layer = Layers.layer();
        // The content draws into the layer's own state rather than the caller's graphics. As a
        // result, its coordinates start at the space's corner.
        content.accept(new GuiGraphics(layer.state));
        // The submitted rectangle is the space itself, read from surface offset (0, 0), with no
        // masks and no scissor.
        graphics.submitPictureInPictureRenderState(new LayerRenderState(space, List.of(new LayerRenderState.Draw(layer)),
                false, filters, List.of(), List.of(), BlendMode.NORMAL, 1F, space.x(), space.y(),
                space.x() + space.width(), space.y() + space.height(), 0, 0, null));
    }

    /** How many surfaces were painted through a layer and how many straight onto the GUI. */
    public static String statistics() {
        return layered + " layered, " + direct + " direct";
    }
}
