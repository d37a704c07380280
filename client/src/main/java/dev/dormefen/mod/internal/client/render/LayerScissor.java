/*
 * Converts a GUI rectangle to a scissor box in target pixels. It scales by the GUI scale and flips
 * y, because the target's origin is at the bottom.
 */
package dev.dormefen.mod.internal.client.render;

/** A scissor rectangle in a layer target's pixels, with its origin at the bottom left. */
public record LayerScissor(int x, int y, int width, int height) {
    /** The GUI rectangle from (left, top) to (right, bottom) in the pixels of a target of the given size. */
    public static LayerScissor fromGui(int left, int top, int right, int bottom, int guiScale, int width, int height) {
        // Example: (10, 20)-(110, 70) at scale 2 in a target 256 high gives x 20, y 256 - 140 =
        // 116, width 200 and height 100.
        return new LayerScissor(left * guiScale, height - bottom * guiScale,
                (right - left) * guiScale, (bottom - top) * guiScale);
    }
}
