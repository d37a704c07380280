// Stand-in for the host type net.minecraft.client.gui.GuiGraphics: submits texts, fills and picture-in-picture
// states to a GuiRenderState, moved by its pose.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.state.gui.GuiElementRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphics {
    private final GuiRenderState state;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphics(GuiRenderState state) {
        this.state = state;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        Vector2f from = at(x0, y0);
        Vector2f to = at(x1, y1);
        // This stub bakes the pose into int corners and keeps their order, while Minecraft stores
        // a copy of the pose with the element and orders the corners.
        state.addGuiElement(new Fill((int) from.x, (int) from.y, (int) to.x, (int) to.y, color));
    }

    public void drawString(String text, int x, int y, int color) {
        Vector2f at = at(x, y);
        state.addGuiElement(new Text(text, (int) at.x, (int) at.y, color));
    }

    public void submitPictureInPictureRenderState(PictureInPictureRenderState pictureInPicture) {
        state.addPictureInPicture(pictureInPicture);
    }

    private Vector2f at(int x, int y) {
        return pose.transformPosition(x, y, new Vector2f());
    }

    record Fill(int x0, int y0, int x1, int y1, int color) implements GuiElementRenderState {
        @Override
        public String toString() {
            return "fill " + x0 + "," + y0 + "-" + x1 + "," + y1 + " " + Integer.toHexString(color);
        }
    }

    record Text(String text, int x, int y, int color) implements GuiElementRenderState {
        @Override
        public String toString() {
            return "text \"" + text + "\" at " + x + "," + y + " " + Integer.toHexString(color);
        }
    }
}
