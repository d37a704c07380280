// Stand-in for the host type net.minecraft.client.gui.screens.Screen: a titled screen that Escape closes.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public boolean keyPressed(KeyEvent event) {
        // Always closes on Escape, while Minecraft first checks shouldCloseOnEsc and calls
        // onClose.
        if (event.key() != 256) return false;
        Minecraft.getInstance().setScreen(null);
        return true;
    }
}
