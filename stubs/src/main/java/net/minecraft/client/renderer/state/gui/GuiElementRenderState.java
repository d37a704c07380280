// Stand-in for the host type net.minecraft.client.renderer.state.gui.GuiElementRenderState.
package net.minecraft.client.renderer.state.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface GuiElementRenderState {
    default ScreenRectangle scissorArea() {
        return null;
    }

    // The stand-in records elements instead of building their vertices.
    default void buildVertices(VertexConsumer buffer) {}
}
