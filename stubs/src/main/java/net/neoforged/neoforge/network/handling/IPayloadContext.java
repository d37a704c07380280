// Stand-in for the host type net.neoforged.neoforge.network.handling.IPayloadContext: the receiving side's player
// and the way back to the sender.
package net.neoforged.neoforge.network.handling;

import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public record IPayloadContext(Player player, Consumer<CustomPacketPayload> replies) {
    public void reply(CustomPacketPayload payload) {
        replies.accept(payload);
    }
}
