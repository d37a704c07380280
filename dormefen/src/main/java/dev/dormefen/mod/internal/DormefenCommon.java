/*
 * Holds logic shared by client and server. It logs at start-up and tracks the Dormefen version
 * each player's client reports. It also registers the /dormefen command, which prints the server
 * version, the nested copy report and one line per known client. The version map is filled by the
 * client_version handler in DormefenNetwork and emptied as players leave or the server stops.
 */
package dev.dormefen.mod.internal;

import com.mojang.brigadier.CommandDispatcher;

import dev.dormefen.mod.internal.nested.NestedRuntime;
import dev.dormefen.mod.internal.platform.Services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** What Dormefen does on both sides: start-up, the /dormefen command and the client versions of the players. */
public final class DormefenCommon {
    /** The Dormefen version each connected player's client answered with, by player name. */
    private static final Map<String, String> CLIENT_VERSIONS = new ConcurrentHashMap<>();

    private DormefenCommon() {}

    public static void init() {
        Constants.LOG.info("Dormefen {} starting (development environment: {})",
                Services.PLATFORM.version(), Services.PLATFORM.isDevelopmentEnvironment());
    }

    public static void onClientVersion(Player player, String version) {
        // Keyed by profile name, so a second answer from the same player replaces the first.
        CLIENT_VERSIONS.put(player.getGameProfile().name(), version);
    }

    public static void onPlayerLeft(Player player) {
        CLIENT_VERSIONS.remove(player.getGameProfile().name());
    }

    public static void onServerStopping() {
        CLIENT_VERSIONS.clear();
    }

    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("dormefen").executes(context -> {
            CommandSourceStack source = context.getSource();
            source.sendSuccess(() -> Component.translatable("commands.dormefen.version", Services.PLATFORM.version()), false);
            // This shows "still running" if the nested check thread has not finished yet.
            source.sendSuccess(() -> Component.translatable("commands.dormefen.nested", NestedRuntime.report()), false);
            CLIENT_VERSIONS.forEach((name, version) ->
                    source.sendSuccess(() -> Component.translatable("commands.dormefen.client", name, version), false));
            // The command's result is the number of client lines sent, which is zero when no
            // client has answered.
            return CLIENT_VERSIONS.size();
        }));
    }
}
