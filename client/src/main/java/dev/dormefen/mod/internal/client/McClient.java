package dev.dormefen.mod.internal.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ResolvableProfile;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Stateless access to the owning Minecraft client: each client action is a
 * named static call here.
 */
public final class McClient
{
    private McClient() {}

    /** The foreground screen. */
    public static @Nullable Screen screen() {
        return Minecraft.getInstance().screen;
    }

    /** Sets the foreground screen. */
    public static void setScreen(@Nullable Screen screen) {
        Minecraft.getInstance().setScreen(screen);
    }

    /** Whether the loading overlay is showing. */
    public static boolean loadingOverlay() {
        // Any non-null overlay counts as loading.
        return Minecraft.getInstance().getOverlay() != null;
    }

    /** Whether the player's hide-gui option suppresses the HUD. */
    public static boolean hudHidden() {
        return Minecraft.getInstance().options.hideGui;
    }

    public static ChatComponent chat() {
        return Minecraft.getInstance().gui.getChat();
    }

    /** Adds a client-side system message to chat. */
    public static void systemMessage(Component component) {
        chat().addClientSystemMessage(component);
    }

    /** GUI-scaled mouse position. */
    public static double mouseX() {
        var minecraft = Minecraft.getInstance();
        return minecraft.mouseHandler.getScaledXPos(minecraft.getWindow());
    }

    public static double mouseY() {
        var minecraft = Minecraft.getInstance();
        return minecraft.mouseHandler.getScaledYPos(minecraft.getWindow());
    }

    /** The local player's body skin texture key. */
    public static Identifier localSkin() {
        var minecraft = Minecraft.getInstance();
        return minecraft.playerSkinRenderCache()
                .getOrDefault(ResolvableProfile.createResolved(minecraft.getGameProfile()))
                .playerSkin().body().texturePath();
    }

    // --- text input --------------------------------------------------------

    /** IME focus change for a screen. */
    public static void textInput(Screen screen, boolean active) {
        Minecraft.getInstance().onTextInputFocusChange(screen, active);
    }

    /** IME candidate-window anchor, in window px. */
    public static void textInputArea(int x, int y, int height) {
        // The candidate-window anchor is a one-pixel-wide strip running down from the caret by
        // height. For example, x=10, y=20, height=9 gives (10, 20) to (11, 29).
        Minecraft.getInstance().textInputManager().setTextInputArea(x, y, x + 1, y + height);
    }

    // --- input injection ------------------------------------------------------

    /** GUI-scaled x → window px, for event injection. */
    public static double screenX(double guiX) {
        Window window = Minecraft.getInstance().getWindow();
        // This scales by the ratio of real width to GUI-scaled width. A 1920-px window at GUI
        // scale 2 has a scaled width of 960, so guiX 100 becomes 200.
        return guiX * window.getScreenWidth() / window.getGuiScaledWidth();
    }

    /** GUI-scaled y → window px, for event injection. */
    public static double screenY(double guiY) {
        Window window = Minecraft.getInstance().getWindow();
        return guiY * window.getScreenHeight() / window.getGuiScaledHeight();
    }

    /** Removes the GLFW real mouse-input callbacks. */
    public static void ignoreRealMouse() {
        // With these GLFW callbacks cleared, physical mouse events no longer reach the mouse
        // handler, so only the injection calls below move or click. Nothing in this class
        // reinstalls them.
        var window = window();
        GLFW.glfwSetCursorPosCallback(window, null);
        GLFW.glfwSetMouseButtonCallback(window, null);
        GLFW.glfwSetScrollCallback(window, null);
        GLFW.glfwSetCursorEnterCallback(window, null);
    }

    /** Injects a mouse button press/release through the client pump. */
    public static void mouseButton(int button, boolean down) {
        // Action 1 is a GLFW press and 0 a release. Modifiers are always sent as none.
        Minecraft.getInstance().mouseHandler.onButton(window(),
                new MouseButtonInfo(KeyNames.mcButton(button), 0), down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
    }

    /** Injects a mouse-move through the client pump. */
    public static void moveMouse(double x, double y) {
        var minecraft = Minecraft.getInstance();
        // This is set before every injected move, so a jump to (x, y) is not taken as a movement
        // delta from the previous cursor spot.
        minecraft.mouseHandler.setIgnoreFirstMove();
        minecraft.mouseHandler.onMove(window(), x, y);
    }

    /** Injects a vertical wheel scroll, with the sign inverted. */
    public static void scroll(double ticks) {
        // Horizontal scroll is always 0. Positive ticks reach the handler as a negative vertical
        // offset.
        Minecraft.getInstance().mouseHandler.onScroll(window(), 0, -ticks);
    }

    /** Injects a key transition through the client pump. */
    public static void key(KeyEvent event, boolean down) {
        // Only press (1) or release (0) is sent, never the GLFW repeat action.
        Minecraft.getInstance().keyboardHandler.keyPress(window(), down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, event);
    }

    /** Injects a codepoint through the client pump. */
    public static void typeChar(int codepoint) {
        Minecraft.getInstance().keyboardHandler.charTyped(window(), new CharacterEvent(codepoint));
    }

    private static long window() {
        // This is the native GLFW window handle, which every handler and callback call here takes
        // first.
        return Minecraft.getInstance().getWindow().handle();
    }
}
