/*
 * Answers the mod's platform queries from NeoForge's loader: development mode is the negation of
 * FML's production flag, and the version is the one the loader reports for the mod whose id equals
 * Constants.MOD_ID.
 */
package dev.dormefen.neoforge;

import dev.dormefen.mod.internal.Constants;
import dev.dormefen.mod.internal.platform.Platform;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;

/** The platform answers from NeoForge's loader. */
public final class NeoForgePlatform implements Platform {
    @Override
    public boolean isDevelopmentEnvironment() {
        return !FMLEnvironment.production;
    }

    @Override
    public String version() {
        return ModList.get().getMods().stream()
                .filter(mod -> mod.getModId().equals(Constants.MOD_ID))
                .findFirst().orElseThrow().getVersion();
    }
}
