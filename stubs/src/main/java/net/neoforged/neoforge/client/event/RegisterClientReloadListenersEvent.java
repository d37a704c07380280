// Stand-in for the host type net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent: what runs on
// each resource reload.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    public final List<Runnable> listeners = new ArrayList<>();

    public void registerReloadListener(Runnable listener) {
        listeners.add(listener);
    }
}
