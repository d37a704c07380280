// Stand-in for the host type net.minecraft.client.renderer.state.level.CameraRenderState: empty.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {}
