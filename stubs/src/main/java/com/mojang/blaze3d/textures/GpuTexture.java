// Stand-in for the host type com.mojang.blaze3d.textures.GpuTexture: a label, and a view of it.
package com.mojang.blaze3d.textures;

public record GpuTexture(String label) {
    public record View(GpuTexture texture) {}
}
