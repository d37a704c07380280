/*
 * NeoForge entry point. The constructor runs common setup and starts the nested copy scan straight
 * away, then hooks registry and payload registration onto the mod bus, and commands, login, logout
 * and server stopping onto the game bus. Registration copies each DormefenRegistry entry into the
 * event for its own registry. Payloads go on an optional registrar unless probe mode is set.
 */
package dev.dormefen.neoforge;

import dev.dormefen.mod.internal.DormefenCommon;
import dev.dormefen.mod.internal.net.DormefenNetwork;
import dev.dormefen.mod.internal.registry.Entry;
import dev.dormefen.mod.internal.registry.DormefenRegistry;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod("dormefen")
public final class DormefenNeoForge {
    /**
     * Setup and the scan run during construction; the listeners added below run later, when their
     * buses post events.
     */
    public DormefenNeoForge(IEventBus modBus, ModContainer container) {
        DormefenCommon.init();
        NeoForgeNestedScan.start();
        modBus.addListener(DormefenNeoForge::register);
        modBus.addListener(DormefenNeoForge::registerPayloads);
        var forge = NeoForge.EVENT_BUS;
        forge.addListener((RegisterCommandsEvent event) ->
                DormefenCommon.registerCommands(event.getDispatcher()));
        // Only ServerPlayer instances are passed to requireOnClient; any other entity in the event
        // is ignored.
        forge.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) DormefenNetwork.requireOnClient(player);
        });
        forge.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> {
            // As with login, only ServerPlayer instances are passed on to onPlayerLeft.
            if (event.getEntity() instanceof ServerPlayer player) DormefenCommon.onPlayerLeft(player);
        });
        forge.addListener((ServerStoppingEvent event) -> DormefenCommon.onServerStopping());
    }

    /**
     * RegisterEvent fires once for each registry, so entries for other registries are skipped and
     * each entry is registered only under its own key.
     */
    private static void register(RegisterEvent event) {
        for (Entry<?> entry : DormefenRegistry.entries()) {
            if (!entry.registry().equals(event.getRegistryKey())) continue;
            // entry::create is handed over as a supplier for the event to call, rather than being
            // called here.
            event.register(entry.registry(), entry.id(), entry::create);
        }
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // optional() marks these payloads as not required on the other side for a connection to go
        // ahead.
        PayloadRegistrar registrar = event.registrar("dormefen-capabilities-v1").optional();
        // Probe mode: leave the payloads unregistered.
        if (Boolean.getBoolean("dormefen.probeMissing")
                && !System.getProperty("dormefen.probeRole", "").isEmpty()) {
            // This is reached only when dormefen.probeMissing is true and dormefen.probeRole is
            // non-empty. The registrar exists, but nothing is registered on it.
            return;
        }
        // Clientbound payloads get only a type and codec; serverbound ones also get the handler
        // below.
        for (var payload : DormefenNetwork.CLIENTBOUND) clientbound(registrar, payload);
        for (var payload : DormefenNetwork.SERVERBOUND) serverbound(registrar, payload);
    }

    /**
     * The type parameter ties the payload's type and codec to one payload class, so they match
     * when registered.
     */
    private static <T extends CustomPacketPayload>
            void clientbound(PayloadRegistrar registrar, DormefenNetwork.Clientbound<T> payload) {
        registrar.playToClient(payload.type(), payload.codec());
    }

    private static <T extends CustomPacketPayload>
            void serverbound(PayloadRegistrar registrar, DormefenNetwork.Serverbound<T> payload) {
        // The handler runs only when the context's player is a ServerPlayer; any other payload is
        // dropped.
        registrar.playToServer(payload.type(), payload.codec(), (value, context) -> {
            if (context.player() instanceof ServerPlayer player) payload.handler().accept(player, value);
        });
    }
}
