// Stand-in for the host type com.mojang.blaze3d.platform.Window: a size in pixels and a GUI scale.
package com.mojang.blaze3d.platform;

public record Window(int getScreenWidth, int getScreenHeight, int guiScale) {
    public int getGuiScaledWidth() {
        return Math.ceilDiv(getScreenWidth, guiScale);
    }

    public int getGuiScaledHeight() {
        return Math.ceilDiv(getScreenHeight, guiScale);
    }

    /**
     * Fixed 1, not Minecraft's GLFW window handle.
     */
    public long handle() {
        return 1L;
    }
}
