/*
 * Converts mouse button numbers from java.awt numbering to the game's numbering.
 */
package dev.dormefen.mod.internal.client;

/** Names and numbers of keys and mouse buttons. */
public final class KeyNames {
    private KeyNames() {}

    /** A java.awt mouse button (1 left, 2 middle, 3 right) as the game's (0 left, 1 right, 2 middle). */
    public static int mcButton(int awtButton) {
        // Right and middle swap: 3 becomes 1, 2 stays 2, and 1 becomes 0 through the default
        // subtraction.
        return switch (awtButton) {
            case 2 -> 2;
            case 3 -> 1;
            default -> awtButton - 1;
        };
    }
}
