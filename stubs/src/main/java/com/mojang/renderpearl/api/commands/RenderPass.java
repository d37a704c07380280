// Stand-in for the host type com.mojang.renderpearl.api.commands.RenderPass: keeps the scissor set on it.
package com.mojang.renderpearl.api.commands;

public class RenderPass {
    public String scissor = "";

    public void enableScissor(int x, int y, int width, int height) {
        scissor = " scissor " + x + "," + y + " " + width + "x" + height;
    }
}
