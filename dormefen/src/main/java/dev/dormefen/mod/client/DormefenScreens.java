/*
 * Opens a screen that draws ReferenceContent on a centred panel. Each frame the panel is painted
 * through McSurface, so it gets the drop shadow in SHADOW. When layers are unavailable, the panel
 * is drawn directly without it.
 */
package dev.dormefen.mod.client;

import dev.dormefen.engine.style.Filter;
import dev.dormefen.kit.ReferenceContent;
import dev.dormefen.mod.internal.client.McClient;
import dev.dormefen.mod.internal.client.render.Layers;
import dev.dormefen.mod.internal.client.render.McSurface;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Opens Dormefen's screens. */
public final class DormefenScreens {
    /**
     * The shadow has sigma 4 and is offset 2 GUI pixels down, with none across.
     */
    private static final List<Filter> SHADOW = List.of(new Filter(Filter.Kind.DROP_SHADOW, 4F, 0F, 2F, 0x80000000));

    private DormefenScreens() {}

    public static void open(ReferenceContent content) {
        McClient.setScreen(new PageScreen(content));
    }

    /** A page on a panel painted through a layer with a drop shadow. */
    private static final class PageScreen extends Screen {
        private final ReferenceContent content;

        PageScreen(ReferenceContent content) {
            super(Component.literal(content.title()));
            this.content = content;
        }

        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // The panel keeps an 8-pixel margin on each side and is capped at 400 wide; on a
            // 300-wide screen it is 284.
            int panelWidth = Math.min(width - 16, 400);
            // The title sits at y 8 and lines start at y 24, 12 apart. With three lines the panel
            // is 64 high and the last line is at y 48.
            int panelHeight = 28 + 12 * content.lines().size();
            // Integer halving centres the panel; when the leftover space is odd, the extra pixel
            // goes to the right or bottom.
            Layers.Space space = new Layers.Space((width - panelWidth) / 2, (height - panelHeight) / 2, panelWidth, panelHeight);
            McSurface.paint(graphics, space, SHADOW, panel -> {
                // Coordinates are relative to the panel's corner, since paint places the content
                // at the space's origin.
                panel.fill(0, 0, panelWidth, panelHeight, 0xF0202428);
                panel.drawString(content.title(), 8, 8, 0xFFFFFFFF);
                for (int line = 0; line < content.lines().size(); line++) {
                    panel.drawString(content.lines().get(line), 8, 24 + 12 * line, 0xFFB0B8C0);
                }
            });
        }
    }
}
