// Stand-in for the host type net.minecraft.client.renderer.ProjectionMatrixBuffer.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.buffers.GpuBufferSlice;

public record ProjectionMatrixBuffer(String label) {
    /**
     * Ignores projection, while Minecraft writes its matrix.
     */
    public GpuBufferSlice getBuffer(Projection projection) {
        return new GpuBufferSlice(label + " projection");
    }
}
