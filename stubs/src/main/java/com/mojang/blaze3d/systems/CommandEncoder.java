// Stand-in for the host type com.mojang.blaze3d.systems.CommandEncoder: clears draw nothing, so it keeps nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

public class CommandEncoder {
    /**
     * Does nothing, unlike Minecraft's GPU clear.
     */
    public void clearColorTexture(GpuTexture texture, int color) {}

    public void clearColorAndDepthTextures(GpuTexture color, int clearColor, GpuTexture depth, double clearDepth) {}
}
