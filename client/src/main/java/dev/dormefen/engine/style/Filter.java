/*
 * Describes one filter step as a kind plus an amount. In the shown callers, only drop shadows fill
 * the offset and colour; other kinds pass zeros.
 */
package dev.dormefen.engine.style;

/**
 * One filter, with its amount as CSS filters take it: blur and shadow sigma in GUI pixels, fractions for
 * percentages, degrees for hue. x, y and color are the drop shadow's offset and colour.
 */
public record Filter(Kind kind, float amount, float x, float y, int color) {
    public enum Kind {
        BLUR,
        DROP_SHADOW,
        BRIGHTNESS,
        CONTRAST,
        GRAYSCALE,
        HUE_ROTATE,
        INVERT,
        OPACITY,
        SATURATE,
        SEPIA
    }
}
