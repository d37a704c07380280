/*
 * Checks McClient's conversions against a window of 854 by 480 at GUI scale 2. GUI coordinates
 * double into screen pixels (100 to 200, 30 to 60). A text input area at (10, 20) with height 9
 * becomes the box 10, 20, 11, 29. A scroll of 2 is stored as -2. The java.awt buttons 3 and 2
 * arrive as game buttons 1 and 2, and a release leaves action 0.
 */
package dev.dormefen.mod.internal.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.MouseButtonInfo;

import org.junit.jupiter.api.Test;

class McClientTest {
    @Test
    void convertsCoordinatesAndInput() {
        Minecraft minecraft = new Minecraft(new GameProfile(UUID.randomUUID(), "Tester"), new Window(854, 480, 2));
        assertEquals(200, McClient.screenX(100));
        assertEquals(60, McClient.screenY(30));
        McClient.textInputArea(10, 20, 9);
        assertArrayEquals(new int[] {10, 20, 11, 29}, minecraft.textInputManager().area);
        McClient.scroll(2);
        assertEquals(-2, minecraft.mouseHandler.scrollY);
        McClient.mouseButton(3, true);
        assertEquals(new MouseButtonInfo(1, 0), minecraft.mouseHandler.button);
        McClient.mouseButton(2, false);
        assertEquals(new MouseButtonInfo(2, 0), minecraft.mouseHandler.button);
        assertEquals(0, minecraft.mouseHandler.buttonAction);
    }
}
