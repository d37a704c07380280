// Stand-in for the host type net.minecraft.client.renderer.Projection.
package net.minecraft.client.renderer;

public class Projection {}
