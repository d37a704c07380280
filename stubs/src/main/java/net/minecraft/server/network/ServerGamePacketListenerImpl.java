// Stand-in for the host type net.minecraft.server.network.ServerGamePacketListenerImpl: a player's connection. A
// payload crosses it as bytes, through its codec, to the other side's handler; a disconnect keeps its reason.
package net.minecraft.server.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final boolean withMod;
    public Component disconnectReason;

    public ServerGamePacketListenerImpl(ServerPlayer player, boolean withMod) {
        this.player = player;
        this.withMod = withMod;
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return withMod && PayloadRegistrar.CODECS.containsKey(type.id());
    }

    public void disconnect(Component reason) {
        // Only records the reason, while Minecraft also tells the client and closes the
        // connection.
        disconnectReason = reason;
    }

    /** To the client, whose replies come back to the server. */
    public void send(CustomPacketPayload payload) {
        deliver(payload, PayloadRegistrar.CLIENT_HANDLERS, new IPayloadContext(null, this::receive));
    }

    private void receive(CustomPacketPayload payload) {
        deliver(payload, PayloadRegistrar.SERVER_HANDLERS, new IPayloadContext(player, this::send));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, Map<?, IPayloadHandler<?>> handlers,
                                                                IPayloadContext context) {
        var codec = (StreamCodec<ByteBuf, T>) PayloadRegistrar.CODECS.get(payload.type().id());
        var handler = (IPayloadHandler<T>) handlers.get(payload.type().id());
        if (codec == null || handler == null) return;
        ByteBuf bytes = Unpooled.buffer();
        codec.encode(bytes, payload);
        // Handled at once on the calling thread, while Minecraft sends the bytes over the network.
        handler.handle(codec.decode(bytes), context);
    }
}
