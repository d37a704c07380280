// Stand-in for the host type net.neoforged.neoforge.network.registration.PayloadRegistrar: keeps the codec of each
// registered payload, and the handlers on each side, by payload id.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<Identifier, StreamCodec<ByteBuf, ?>> CODECS = new HashMap<>();
    public static final Map<Identifier, IPayloadHandler<?>> SERVER_HANDLERS = new HashMap<>();
    public static final Map<Identifier, IPayloadHandler<?>> CLIENT_HANDLERS = new HashMap<>();

    /**
     * Returns this registrar unchanged here; NeoForge's optional() gives a registrar whose
     * payloads may be missing on the other side.
     */
    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec) {
        CODECS.put(type.id(), codec);
    }

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec,
                                                             IPayloadHandler<T> handler) {
        CODECS.put(type.id(), codec);
        SERVER_HANDLERS.put(type.id(), handler);
    }
}
