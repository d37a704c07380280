package dev.dormefen.mod.internal.client.render.mixin;

import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.RenderPass;

import dev.dormefen.mod.internal.client.render.LayerScissor;
import dev.dormefen.mod.internal.client.render.Layers;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.GuiRenderer;
import net.minecraft.client.renderer.Projection;
import net.minecraft.client.renderer.ProjectionMatrixBuffer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adjusts GuiRenderer while an Dormefen layer is being drawn:
 *
 * <ul>
 *   <li>the projection passed to the render system is replaced with the
 *       renderer's own GUI projection buffer;</li>
 *   <li>the scissor rectangle is replaced with the layer-local scissor when
 *       {@link Layers#scissorFor} supplies one.</li>
 * </ul>
 */
@Mixin(value = GuiRenderer.class, priority = 1100)
abstract class LayerScissorMixin {

    /**
     * Both fields are shadowed from GuiRenderer. The projection buffer turns guiProjection into
     * the slice used while a layer draws.
     */
    @Shadow @Final private Projection guiProjection;
    @Shadow @Final private ProjectionMatrixBuffer guiProjectionMatrixBuffer;

    /**
     * While a layer draws, the projection slice handed to
     * {@code RenderSystem.setProjectionMatrix} is taken from the GUI
     * projection buffer; otherwise the original slice is kept.
     */
    @ModifyArg(
            method = "draw",
            index = 0,
            at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderSystem;setProjectionMatrix(Lcom/mojang/renderpearl/api/buffers/GpuBufferSlice;Lcom/mojang/blaze3d/ProjectionType;)V"))
    private GpuBufferSlice dormefen$useLayerProjection(GpuBufferSlice slice) {
        // Outside a layer the vanilla slice passes through unchanged, so ordinary GUI drawing
        // keeps its own projection.
        if (!Layers.isDrawingLayer((GuiRenderer) (Object) this)) {
            return slice;
        }
        return guiProjectionMatrixBuffer.getBuffer(this.guiProjection);
    }

    /**
     * Applies the layer-local scissor instead of vanilla's when one is
     * available, and skips the vanilla scissor in that case.
     */
    @Inject(method = "enableScissor", at = @At("HEAD"), cancellable = true, order = 950)
    private void dormefen$applyLayerScissor(ScreenRectangle scissorArea, RenderPass pass, CallbackInfo ci) {
        // A null result means no layer-local scissor applies, and vanilla's enableScissor then
        // runs as usual.
        LayerScissor local = Layers.scissorFor((GuiRenderer) (Object) this, scissorArea);
        if (local == null) {
            return;
        }
        pass.enableScissor(local.x(), local.y(), local.width(), local.height());
        // Cancelling at HEAD stops vanilla from setting its own scissor on the same pass over the
        // one just applied.
        ci.cancel();
    }
}
