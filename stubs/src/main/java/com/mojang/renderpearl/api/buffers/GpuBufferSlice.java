// Stand-in for the host type com.mojang.renderpearl.api.buffers.GpuBufferSlice: names the data it holds.
package com.mojang.renderpearl.api.buffers;

public record GpuBufferSlice(String label) {}
