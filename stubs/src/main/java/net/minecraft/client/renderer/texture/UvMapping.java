// Stand-in for the host type net.minecraft.client.renderer.texture.UvMapping: empty.
package net.minecraft.client.renderer.texture;

public class UvMapping {}
