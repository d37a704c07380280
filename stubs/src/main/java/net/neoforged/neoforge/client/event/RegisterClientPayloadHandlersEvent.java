// Stand-in for the host type net.neoforged.neoforge.client.event.RegisterClientPayloadHandlersEvent: the client's
// handlers of clientbound payloads.
package net.neoforged.neoforge.client.event;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterClientPayloadHandlersEvent extends Event {
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        PayloadRegistrar.CLIENT_HANDLERS.put(type.id(), handler);
    }
}
