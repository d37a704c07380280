// Stand-in for the host type net.minecraft.client.gui.render.TextureSetup.
package net.minecraft.client.gui.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;

public record TextureSetup(GpuTexture.View texture0, RenderSystem.GpuSampler sampler0) {
    public static TextureSetup singleTexture(GpuTexture.View texture, RenderSystem.GpuSampler sampler) {
        return new TextureSetup(texture, sampler);
    }

    /**
     * Gives just the texture label, unlike a default record string.
     */
    @Override
    public String toString() {
        return texture0.texture().label();
    }
}
