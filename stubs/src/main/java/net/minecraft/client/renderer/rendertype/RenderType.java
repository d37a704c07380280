// Stand-in for the host type net.minecraft.client.renderer.rendertype.RenderType: empty.
package net.minecraft.client.renderer.rendertype;

public class RenderType {}
