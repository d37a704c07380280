// Stand-in for the host type net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState.
package net.minecraft.client.renderer.state.gui.pip;

public interface PictureInPictureRenderState {}
