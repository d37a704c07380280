// Stand-in for the host type net.neoforged.fml.loading.FMLEnvironment: the production flag, set by the launcher.
package net.neoforged.fml.loading;

public final class FMLEnvironment {
    public static boolean production = true;

    private FMLEnvironment() {}
}
