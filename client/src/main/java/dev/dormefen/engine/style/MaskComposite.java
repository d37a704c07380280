/*
 * Names the ways LayerRenderState pairs each mask with the masks listed before it.
 */
package dev.dormefen.engine.style;

/** How a mask combines with the masks before it. */
public enum MaskComposite {
    ADD,
    SUBTRACT,
    INTERSECT,
    EXCLUDE
}
