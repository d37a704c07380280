// Stand-in for the host type com.mojang.blaze3d.pipeline.RenderPipeline: the shaders, defines and blend it was built with.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location, Identifier vertexShader, Identifier fragmentShader,
                             List<String> defines, ColorTargetState colorTargetState, VertexFormat vertexFormat) {
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return location.toString();
    }

    public static final class Builder {
        private Identifier location, vertexShader, fragmentShader;
        private ColorTargetState colorTargetState;
        private VertexFormat vertexFormat;
        private final List<String> defines = new ArrayList<>();

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        /**
         * Ignores the uniform in this stub, unlike Minecraft's builder, which records it in the
         * pipeline.
         */
        public Builder withUniform(String name, UniformType type) {
            return this;
        }

        public Builder withSampler(String name) {
            return this;
        }

        public Builder withVertexShader(Identifier shader) {
            vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(Identifier shader) {
            fragmentShader = shader;
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            colorTargetState = state;
            return this;
        }

        /**
         * Drops the mode, which Minecraft's builder keeps beside the format.
         */
        public Builder withVertexFormat(VertexFormat format, VertexFormat.Mode mode) {
            vertexFormat = format;
            return this;
        }

        /**
         * The cull setting is dropped here; Minecraft's pipeline keeps it.
         */
        public Builder withCull(boolean cull) {
            return this;
        }

        public Builder withShaderDefine(String define) {
            defines.add(define);
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, vertexShader, fragmentShader, List.copyOf(defines), colorTargetState, vertexFormat);
        }
    }
}
