// Stand-in for the host type net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent: the F3 text.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public abstract class CustomizeGuiOverlayEvent extends Event {
    public static class DebugText extends CustomizeGuiOverlayEvent {
        private final List<String> right = new ArrayList<>();

        /**
         * Only the right-hand column here; NeoForge's DebugText also has getLeft().
         */
        public List<String> getRight() {
            return right;
        }
    }
}
