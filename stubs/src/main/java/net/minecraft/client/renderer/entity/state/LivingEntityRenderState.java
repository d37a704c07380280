// Stand-in for the host type net.minecraft.client.renderer.entity.state.LivingEntityRenderState: adds pose.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public boolean isBaby;
    public float yRot, xRot, walkAnimationPos, walkAnimationSpeed;
}
