/*
 * Computes dev-only switches once, at class initialization. Each switch checks whether a named dev
 * class file sits beside this class, and the autopilot and tour switches also need their system
 * property.
 */
package dev.dormefen.mod.internal.client;

/**
 * Dev-only switches. Each one requires the matching dev class to be present on the classpath;
 * autopilot and tour additionally need their {@code -D} system property set.
 */
public final class DevFlags {
    /**
     * Boolean.getBoolean is true only when the property equals "true", ignoring case.
     */
    public static final boolean AUTOPILOT = available("DevAutopilot") && Boolean.getBoolean("dormefen.autopilot");
    // Class presence alone, no system property.
    public static final boolean RELOAD_AVAILABLE = available("DevReload");
    // Class presence alone, no system property.
    public static final boolean INSPECTOR_AVAILABLE = available("DevInspector");
    // Armed by `dormefen.tour` on top of class presence.
    public static final boolean TOUR = available("DevTour") && Boolean.getBoolean("dormefen.tour");

    private DevFlags() {
    }

    private static boolean available(String name) {
        // A relative name resolves against this class's package, so a dev class counts only if it
        // is in this same package; the class is not loaded.
        return DevFlags.class.getResource(name + ".class") != null;
    }
}
