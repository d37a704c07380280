// Stand-in for the host type net.minecraft.server.level.ServerPlayer: a player on the server, with its connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;

    /** withMod: whether the player's client has the payload channels that the mods registered. */
    public ServerPlayer(GameProfile profile, boolean withMod) {
        super(profile);
        connection = new ServerGamePacketListenerImpl(this, withMod);
    }
}
