// Stand-in for the host type com.mojang.blaze3d.systems.RenderSystem: the GPU device, the sampler cache and the
// projection last set.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.ProjectionType;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;

import net.minecraft.resources.Identifier;

public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final SamplerCache SAMPLERS = new SamplerCache();
    public static GpuBufferSlice projection;

    private RenderSystem() {}

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static SamplerCache getSamplerCache() {
        return SAMPLERS;
    }

    /**
     * Ignores the projection type, which Minecraft keeps with the matrix.
     */
    public static void setProjectionMatrix(GpuBufferSlice slice, ProjectionType type) {
        projection = slice;
    }

    public static final class GpuDevice {
        public CommandEncoder createCommandEncoder() {
            return new CommandEncoder();
        }

        /** Valid only when both shader files of the pipeline are on the classpath. */
        public CompiledRenderPipeline precompilePipeline(RenderPipeline pipeline) {
            return new CompiledRenderPipeline(exists(pipeline.vertexShader(), ".vsh")
                    && exists(pipeline.fragmentShader(), ".fsh"));
        }

        private static boolean exists(Identifier shader, String extension) {
            return RenderSystem.class.getClassLoader().getResource(
                    "assets/" + shader.namespace() + "/shaders/" + shader.path() + extension) != null;
        }
    }

    public record CompiledRenderPipeline(boolean isValid) {}

    public static final class SamplerCache {
        public GpuSampler getClampToEdge(FilterMode filter) {
            return new GpuSampler("clamp to edge", filter);
        }
    }

    public record GpuSampler(String address, FilterMode filter) {}
}
