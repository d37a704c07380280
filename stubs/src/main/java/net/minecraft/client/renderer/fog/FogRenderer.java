// Stand-in for the host type net.minecraft.client.renderer.fog.FogRenderer.
package net.minecraft.client.renderer.fog;

import com.mojang.renderpearl.api.buffers.GpuBufferSlice;

public class FogRenderer {
    public enum FogMode { NONE }

    /**
     * Yields a label, not fog uniforms.
     */
    public GpuBufferSlice getBuffer(FogMode mode) {
        return new GpuBufferSlice("fog " + mode);
    }
}
