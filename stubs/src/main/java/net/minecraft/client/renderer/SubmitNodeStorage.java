// Stand-in for the host type net.minecraft.client.renderer.SubmitNodeStorage: hands out collections.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.feature.phase.TranslucentFeatureRenderPhase;

public class SubmitNodeStorage {
    /**
     * New each call, while Minecraft reuses one per order.
     */
    public SubmitNodeCollection order(int renderOrder) {
        return new SubmitNodeCollection(false, new TranslucentFeatureRenderPhase());
    }
}
