// Stand-in for the host type com.mojang.blaze3d.pipeline.RenderTarget: a size plus bookkeeping.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTexture;

public class RenderTarget {
    private static int made;
    public int width;
    public int height;
    public boolean destroyed;
    private final GpuTexture colorTexture;
    private final GpuTexture depthTexture;

    protected RenderTarget(String label, int width, int height, boolean useDepth) {
        this.width = width;
        this.height = height;
        colorTexture = new GpuTexture(label + " #" + ++made);
        depthTexture = useDepth ? new GpuTexture(label + " depth #" + made) : null;
    }

    public GpuTexture getColorTexture() {
        return colorTexture;
    }

    public GpuTexture getDepthTexture() {
        return depthTexture;
    }

    public GpuTexture.View getColorTextureView() {
        return new GpuTexture.View(colorTexture);
    }

    /**
     * Only sets the flag, whereas Minecraft's destroyBuffers also closes the GPU textures.
     */
    public void destroyBuffers() {
        destroyed = true;
    }

    @Override
    public String toString() {
        return colorTexture.label() + " " + width + "x" + height + (destroyed ? " (destroyed)" : "");
    }
}
