// Stand-in for the host type net.minecraft.client.renderer.state.gui.GuiRenderState: the elements and
// picture-in-picture states submitted for one frame, in order.
package net.minecraft.client.renderer.state.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

public class GuiRenderState {
    /**
     * One flat list in submit order, while Minecraft sorts elements into strata and layers.
     */
    public final List<GuiElementRenderState> elements = new ArrayList<>();
    public final List<PictureInPictureRenderState> picturesInPicture = new ArrayList<>();

    public void addGuiElement(GuiElementRenderState element) {
        elements.add(element);
    }

    public void addBlitToCurrentLayer(BlitRenderState blit) {
        elements.add(blit);
    }

    public void addPictureInPicture(PictureInPictureRenderState state) {
        picturesInPicture.add(state);
    }

    public void reset() {
        elements.clear();
        picturesInPicture.clear();
    }
}
