/*
 * Loads the first Platform implementation listed for ServiceLoader; if there is none, the class
 * fails to initialise on first use.
 */
package dev.dormefen.mod.internal.platform;

import java.util.ServiceLoader;

/** The loader's implementations, found through META-INF/services. */
public final class Services {
    public static final Platform PLATFORM = ServiceLoader.load(Platform.class, Platform.class.getClassLoader())
            .findFirst().orElseThrow();

    private Services() {}
}
