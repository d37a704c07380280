// Stand-in for the host type net.minecraft.client.renderer.state.WindowRenderState: the size drawn at.
package net.minecraft.client.renderer.state;

public class WindowRenderState {
    public int width;
    public int height;
    public int guiScale;
}
