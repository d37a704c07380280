/*
 * Sets the two probe system properties, then launches through DormefenNeoForgeTest.launch with no
 * arguments and checks the printed session and PayloadRegistrar's codec list. The properties stay
 * set for the rest of the JVM.
 */
package dev.dormefen.neoforge;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** In production the home key is unbound; in probe mode no payload is registered. */
class ProductionProbeTest {
    @Test
    void unboundHomeKeyAndNoPayloads() throws Exception {
        System.setProperty("dormefen.probeMissing", "true");
        System.setProperty("dormefen.probeRole", "server");
        String output = DormefenNeoForgeTest.launch("press 65\nframe\njoin Alex\n");
        assertTrue(output.contains("screen: none"), output);
        assertTrue(PayloadRegistrar.CODECS.isEmpty());
        assertTrue(output.contains("Alex was disconnected"), output);
    }
}
