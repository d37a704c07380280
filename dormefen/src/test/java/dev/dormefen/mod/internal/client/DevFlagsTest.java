/*
 * Checks that each DevFlags switch is on only when its class is found, with autopilot also needing
 * its property; the two empty classes at the end supply that presence in DevFlags' own package.
 */
package dev.dormefen.mod.internal.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DevFlagsTest {
    @Test
    void switchesFollowClassPresenceAndProperty() {
        // DevReload and DevAutopilot are on the test classpath; dormefen.autopilot is not set.
        assertTrue(DevFlags.RELOAD_AVAILABLE);
        assertFalse(DevFlags.INSPECTOR_AVAILABLE);
        assertFalse(DevFlags.AUTOPILOT);
    }
}

class DevReload {}

class DevAutopilot {}
