/*
 * Declares the two payloads of the version handshake and the server's opening step. CLIENTBOUND
 * and SERVERBOUND list each payload's type and codec for loader code to register. The serverbound
 * entry also carries the handler that records the client's answer in DormefenCommon.
 * requireOnClient starts the exchange, and the NeoForge client answers ServerVersion with its own
 * ClientVersion.
 */
package dev.dormefen.mod.internal.net;

import dev.dormefen.mod.internal.Constants;
import dev.dormefen.mod.internal.DormefenCommon;
import dev.dormefen.mod.internal.platform.Services;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** The capabilities handshake: the server sends its Dormefen version and the client answers with its own. */
public final class DormefenNetwork {
    /**
     * A payload the server sends; it has no handler here, because the client side registers its
     * own.
     */
    public record Clientbound<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec) {}

    /**
     * A payload the client sends, together with the handler run for the sending player.
     */
    public record Serverbound<T extends CustomPacketPayload>(
            CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec, BiConsumer<ServerPlayer, T> handler) {}

    public record ServerVersion(String version) implements CustomPacketPayload {
        public static final Type<ServerVersion> TYPE = new Type<>(Constants.id("server_version"));
        /**
         * Encodes the version as a single UTF-8 string and decodes it back into the record.
         */
        public static final StreamCodec<ByteBuf, ServerVersion> CODEC =
                ByteBufCodecs.STRING_UTF8.map(ServerVersion::new, ServerVersion::version);

        @Override
        public Type<ServerVersion> type() {
            return TYPE;
        }
    }

    public record ClientVersion(String version) implements CustomPacketPayload {
        public static final Type<ClientVersion> TYPE = new Type<>(Constants.id("client_version"));
        public static final StreamCodec<ByteBuf, ClientVersion> CODEC =
                ByteBufCodecs.STRING_UTF8.map(ClientVersion::new, ClientVersion::version);

        @Override
        public Type<ClientVersion> type() {
            return TYPE;
        }
    }

    public static final List<Clientbound<?>> CLIENTBOUND = List.of(new Clientbound<>(ServerVersion.TYPE, ServerVersion.CODEC));
    public static final List<Serverbound<?>> SERVERBOUND = List.of(new Serverbound<>(ClientVersion.TYPE, ClientVersion.CODEC,
            (player, payload) -> DormefenCommon.onClientVersion(player, payload.version())));

    private DormefenNetwork() {}

    /** Disconnects a player without Dormefen on the client; sends every other player the server's version. */
    public static void requireOnClient(ServerPlayer player) {
        // A client that has not declared the server_version channel is disconnected with a
        // translatable reason and is sent nothing.
        if (!player.connection.hasChannel(ServerVersion.TYPE)) {
            player.connection.disconnect(Component.translatable("disconnect.dormefen.missing"));
            return;
        }
        // The client's answer arrives as ClientVersion and ends in DormefenCommon.onClientVersion.
        player.connection.send(new ServerVersion(Services.PLATFORM.version()));
    }
}
