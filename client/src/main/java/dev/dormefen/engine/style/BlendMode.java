/*
 * Names the modes LayerRenderState carries for compositing a layer onto what lies behind it.
 */
package dev.dormefen.engine.style;

/** How a layer blends with what lies behind it. OVERLAY has no pipeline of its own. */
public enum BlendMode {
    NORMAL,
    MULTIPLY,
    SCREEN,
    PLUS_LIGHTER,
    OVERLAY
}
