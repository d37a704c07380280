// Stand-in for the host type com.mojang.blaze3d.pipeline.ColorTargetState.
package com.mojang.blaze3d.pipeline;

public record ColorTargetState(BlendFunction blendFunction) {}
