// Stand-in for the host type com.mojang.blaze3d.vertex.PoseStack: one transform matrix.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public final org.joml.Matrix4f pose = new org.joml.Matrix4f();
}
