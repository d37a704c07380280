// Stand-in for the host type net.minecraft.client.Minecraft: the client singleton with its screen, window, input
// handlers, render target and caches. Input handlers keep what they are given; keys reach the screen or the key
// mappings.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.state.WindowRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ResolvableProfile;

public class Minecraft {
    private static Minecraft instance;
    public Screen screen;
    public Object overlay;
    public Screen textInputFocus;
    public RenderTarget mainRenderTarget;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final GameProfile profile;
    private final Window window;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final TextInputManager textInputManager = new TextInputManager();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public Minecraft(GameProfile profile, Window window) {
        this.profile = profile;
        this.window = window;
        mainRenderTarget = new TextureTarget("main", window.getScreenWidth(), window.getScreenHeight(), true);
        WindowRenderState state = gameRenderer.gameRenderState.windowRenderState;
        state.width = window.getScreenWidth();
        state.height = window.getScreenHeight();
        state.guiScale = window.guiScale();
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Stores and initialises the screen as given; Minecraft also calls removed() on the old screen
     * and opens the title screen for null when no world is loaded.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public Object getOverlay() {
        return overlay;
    }

    public Window getWindow() {
        return window;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public TextInputManager textInputManager() {
        return textInputManager;
    }

    public RenderBuffers renderBuffers() {
        return () -> bufferSource;
    }

    public PlayerSkinRenderCache playerSkinRenderCache() {
        return profile -> new PlayerSkinRenderCache.RenderInfo(new PlayerSkinRenderCache.PlayerSkin(
                new PlayerSkinRenderCache.Texture(new Identifier("minecraft", "skins/" + profile.profile().id()))));
    }

    public void onTextInputFocusChange(Screen screen, boolean active) {
        textInputFocus = active ? screen : null;
    }

    public static class Options {
        public boolean hideGui;
    }

    public static class Gui {
        private final ChatComponent chat = new ChatComponent();

        public ChatComponent getChat() {
            return chat;
        }
    }

    public static class GameRenderer {
        public final FogRenderer fogRenderer = new FogRenderer();
        private final GameRenderState gameRenderState = new GameRenderState();

        public GameRenderState getGameRenderState() {
            return gameRenderState;
        }
    }

    public static class GameRenderState {
        public final WindowRenderState windowRenderState = new WindowRenderState();
    }

    public interface RenderBuffers {
        MultiBufferSource.BufferSource bufferSource();
    }

    /** Without a skin server every profile gets the skin named by its id. */
    public interface PlayerSkinRenderCache {
        RenderInfo getOrDefault(ResolvableProfile profile);

        record RenderInfo(PlayerSkin playerSkin) {}

        record PlayerSkin(Texture body) {}

        record Texture(Identifier texturePath) {}
    }

    public static class TextInputManager {
        public int[] area;

        public void setTextInputArea(int x0, int y0, int x1, int y1) {
            area = new int[] {x0, y0, x1, y1};
        }
    }

    public static class MouseHandler {
        public double xpos, ypos, scrollX, scrollY;
        public boolean ignoreFirstMove;
        public MouseButtonInfo button;
        public int buttonAction;

        /**
         * Only records the button, whereas Minecraft's MouseHandler passes clicks on to the open
         * screen.
         */
        public void onButton(long window, MouseButtonInfo button, int action) {
            this.button = button;
            buttonAction = action;
        }

        public void setIgnoreFirstMove() {
            ignoreFirstMove = true;
        }

        public void onMove(long window, double x, double y) {
            xpos = x;
            ypos = y;
        }

        public void onScroll(long window, double x, double y) {
            scrollX = x;
            scrollY = y;
        }

        public double getScaledXPos(Window window) {
            return xpos * window.getGuiScaledWidth() / window.getScreenWidth();
        }

        public double getScaledYPos(Window window) {
            return ypos * window.getGuiScaledHeight() / window.getScreenHeight();
        }
    }

    public static class KeyboardHandler {
        public CharacterEvent typed;

        /** A press goes to the open screen, or else to the key mappings. */
        public void keyPress(long window, int action, KeyEvent event) {
            // Only action 1, a press, is handled in this stub; Minecraft also handles key repeats
            // and releases.
            if (action != 1) return;
            Screen screen = getInstance().screen;
            if (screen != null) screen.keyPressed(event);
            else KeyMapping.click(event.key());
        }

        /**
         * Only records the event, whereas Minecraft sends typed characters to the open screen.
         */
        public void charTyped(long window, CharacterEvent event) {
            typed = event;
        }
    }
}
