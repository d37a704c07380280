/*
 * Routes this mod's Minecraft client access through static calls on the Minecraft singleton:
 * screens, HUD, chat, the skin lookup and IME text-input hints. The second half feeds synthetic
 * mouse, scroll, key and character input straight into the mouse and keyboard handlers, passing
 * the main window handle. ignoreRealMouse shuts off the matching SDL events, so from then on only
 * these synthetic calls move the mouse.
 */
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
import org.lwjgl.sdl.SDLEvents;

/**
 * Minecraft client access in one place: screens, HUD, chat, mouse, text input and the input
 * listeners all go through this facade.
 */
public final class McClient {
    private McClient() {
    }

    public static @Nullable Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }

    public static void setScreen(@Nullable Screen screen) {
        Minecraft.getInstance().gui.setScreen(screen);
    }

    /** True while a loading overlay is up. */
    public static boolean loadingOverlay() {
        // Any non-null overlay counts, whatever its type.
        return Minecraft.getInstance().gui.overlay() != null;
    }

    /** True while the vanilla HUD is hidden. */
    public static boolean hudHidden() {
        return Minecraft.getInstance().gui.hud.isHidden();
    }

    public static ChatComponent chat() {
        return Minecraft.getInstance().gui.hud.getChat();
    }

    /** Prints a client-side system line to chat. */
    public static void systemMessage(Component line) {
        chat().addClientSystemMessage(line);
    }

    /** Mouse position in GUI-scaled coordinates. */
    public static double mouseX() {
        Minecraft mc = Minecraft.getInstance();
        // The handler scales its raw position by the current window, so the result follows
        // GUI-scale changes.
        return mc.mouseHandler.getScaledXPos(mc.getWindow());
    }

    public static double mouseY() {
        Minecraft mc = Minecraft.getInstance();
        return mc.mouseHandler.getScaledYPos(mc.getWindow());
    }

    /** Body skin texture of the local player. */
    public static Identifier localSkin() {
        Minecraft mc = Minecraft.getInstance();
        return mc.playerSkinRenderCache().getOrDefault(ResolvableProfile.createResolved(mc.getGameProfile()))
                .playerSkin().body().texturePath();
    }

    /** Tells the client that text input focus on the given screen changed. */
    public static void textInput(Screen current, boolean active) {
        Minecraft.getInstance().onTextInputFocusChange(current, active);
    }

    /**
     * Sets a 1px-wide text input rect at the caret. Takes screen pixels — convert with
     * {@link #screenX}/{@link #screenY}.
     */
    public static void textInputArea(int x, int y, int height) {
        // The rect spans x to x + 1 and y to y + height, so a caret at (300, 40) with height 18
        // yields (300, 40, 301, 58).
        Minecraft.getInstance().textInputManager().setTextInputArea(x, y, x + 1, y + height);
    }

    /** GUI-scaled coordinates to physical screen pixels. */
    public static double screenX(double guiScaledX) {
        Window w = Minecraft.getInstance().getWindow();
        // Multiplies before dividing. With a screen width of 1920 and a GUI-scaled width of 480,
        // gui x 100 becomes 100 * 1920 / 480 = 400.
        return guiScaledX * w.getScreenWidth() / w.getGuiScaledWidth();
    }

    public static double screenY(double guiScaledY) {
        Window w = Minecraft.getInstance().getWindow();
        return guiScaledY * w.getScreenHeight() / w.getGuiScaledHeight();
    }

    // ── Synthetic input: the listeners are driven directly instead of through raw callbacks ──

    /** Moves the mouse with the first-move ignore armed. */
    public static void moveMouse(double x, double y) {
        Minecraft mc = Minecraft.getInstance();
        // Armed right before onMove, so this synthetic position is the first move the handler sees
        // after arming.
        mc.mouseHandler.setIgnoreFirstMove();
        mc.mouseHandler.onMove(window(), x, y, 0, 0);
    }

    public static void ignoreRealMouse() {
        // SDL event types to disable so real OS mouse input no longer reaches the handler.
        int[] types = {1024, 1025, 1026, 1027, 524, 525};
        for (int type : types) {
            SDLEvents.SDL_SetEventEnabled(type, false);
        }
    }

    public static void mouseButton(int javaButton, boolean down) {
        // Action 1 is a press and 0 a release; the modifier field is always 0.
        Minecraft.getInstance().mouseHandler.onButton(window(), new MouseButtonInfo(KeyNames.mcButton(javaButton), 0),
                down ? 1 : 0);
    }

    public static void scroll(double clicks) {
        // Sign is inverted before it reaches the handler.
        Minecraft.getInstance().mouseHandler.onScroll(window(), 0, -clicks);
    }

    public static void key(KeyEvent event, boolean pressed) {
        // Only actions 1 and 0 are sent, so this path never produces a key-repeat action.
        Minecraft.getInstance().keyboardHandler.keyPress(window(), pressed ? 1 : 0,
                event);
    }

    /** Types a single code point. */
    public static void typeChar(int codepoint) {
        // The whole code point goes into one event, so a character outside the BMP is not split
        // into surrogates.
        Minecraft.getInstance().keyboardHandler.charTyped(window(), new CharacterEvent(codepoint));
    }

    /** The main window handle, passed to every listener call. */
    private static long window() {
        // Read fresh on every call instead of cached, so it follows the current window.
        return Minecraft.getInstance().getWindow().handle();
    }
}
