/*
 * Abstracts the two facts about the loader that the shared code needs; each loader implements it
 * and Services finds the implementation.
 */
package dev.dormefen.mod.internal.platform;

/** What Dormefen asks of the loader it runs on. */
public interface Platform {
    boolean isDevelopmentEnvironment();

    /** The running Dormefen version. */
    String version();
}
