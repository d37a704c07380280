/*
 * Registers one key mapping and drains its buffered presses each client tick, opening the
 * reference home screen for every press.
 */
package dev.dormefen.mod.internal.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dormefen.kit.ReferenceContent;
import dev.dormefen.mod.client.DormefenScreens;
import dev.dormefen.mod.internal.Constants;
import dev.dormefen.mod.internal.platform.Services;

import net.minecraft.client.KeyMapping;

/**
 * Key binding that opens the home screen. Bound to key code 65 in the development environment and
 * unbound in production.
 */
public final class DormefenKeys {
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Constants.id("ui"));

    /**
     * The default key is picked once, at class initialization, from the platform's development
     * check.
     */
    public static final KeyMapping HOME = new KeyMapping(
            "key.dormefen.home",
            Services.PLATFORM.isDevelopmentEnvironment() ? 65 : InputConstants.UNKNOWN.getValue(),
            CATEGORY);

    private DormefenKeys() {
    }

    /** Called each client tick; opens the home screen once per buffered press. */
    public static void tick() {
        // Each consumeClick call takes one buffered press, so two presses landing in the same tick
        // open the screen twice.
        while (HOME.consumeClick()) {
            DormefenScreens.open(ReferenceContent.home());
        }
    }
}
