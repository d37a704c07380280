// Stand-in for the host type net.minecraft.client.renderer.feature.phase.TranslucentFeatureRenderPhase: empty.
package net.minecraft.client.renderer.feature.phase;

public class TranslucentFeatureRenderPhase {}
