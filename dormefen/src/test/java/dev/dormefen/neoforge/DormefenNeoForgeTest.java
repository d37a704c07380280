/*
 * Runs the mod in standin.Launcher with --dev and a scripted session once before all tests,
 * keeping the printed text in output for the login and home-screen checks. The other tests drive
 * the shared static registrars directly: one posts RegisterEvents on the launcher's mod bus, the
 * other calls the ClientVersion server handler and reads the result back through the /dormefen
 * command. State the launch leaves behind, such as which players have answered, carries over into
 * those tests.
 */
package dev.dormefen.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import dev.dormefen.mod.internal.DormefenCommon;
import dev.dormefen.mod.internal.net.DormefenNetwork.ClientVersion;
import dev.dormefen.mod.internal.registry.DormefenRegistry;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod as the stand-in host starts it in a development environment, with typed lines. */
class DormefenNeoForgeTest {
    private static String output;

    /**
     * Feeds the lines to the launcher as typed input and returns everything it printed; the print
     * stream flushes automatically. ProductionProbeTest launches through this too.
     */
    static String launch(String lines, String... args) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        standin.Launcher.run(args, new BufferedReader(new StringReader(lines)), new PrintStream(bytes, true));
        return bytes.toString();
    }

    @BeforeAll
    static void start() throws Exception {
        // Order matters: /dormefen runs once while Alex is on and once after Alex leaves, and the
        // press is followed by a frame so the opened screen gets painted.
        output = launch("join Alex\njoin Steve vanilla\n/dormefen\nleave Alex\n/dormefen\npress 65\nframe\n", "--dev");
    }

    @Test
    void loginExchangesVersionsOrDisconnects() {
        assertTrue(output.contains("Steve was disconnected: This server needs Dormefen UI on the client."), output);
        // Splitting on a phrase and subtracting one counts its occurrences; two matches the two
        // /dormefen lines in the script.
        assertEquals(2, output.split("Dormefen 1.0.0 is running.").length - 1, output);
        // Alex's answer is listed until Alex leaves.
        assertEquals(1, output.split("Alex has Dormefen 1.0.0 on the client.").length - 1, output);
    }

    @Test
    void homeKeyPaintsTheHomeScreenThroughALayer() {
        assertTrue(output.contains("screen: Dormefen UI"), output);
        // #1 and #2 are the creation numbers RenderTarget appends to labels, so the main target is
        // the first one made.
        assertTrue(output.contains("into dormefen layer #2 832x128: text \"Dormefen UI\""), output);
        // (?s) lets .* cross line breaks, so the blit line may appear anywhere in the output.
        assertTrue(output.matches("(?s).*into main #1 854x480: blit dormefen layer #\\d+ with dormefen:pipeline/layer_over.*"), output);
    }

    @Test
    void eachEntryGoesToItsOwnRegistry() {
        ResourceKey<Registry<String>> words = ResourceKey.createRegistryKey(new Identifier("test", "words"));
        ResourceKey<Registry<Integer>> numbers = ResourceKey.createRegistryKey(new Identifier("test", "numbers"));
        DormefenRegistry.register(words, new Identifier("test", "hello"), () -> "hello");
        DormefenRegistry.register(numbers, new Identifier("test", "one"), () -> 1);
        Registry<String> wordRegistry = new Registry<>(words);
        Registry<Integer> numberRegistry = new Registry<>(numbers);
        // Each post must add only the entries queued under that event's registry key.
        standin.Launcher.modBus.post(new RegisterEvent(wordRegistry));
        standin.Launcher.modBus.post(new RegisterEvent(numberRegistry));
        assertEquals(Map.of(new Identifier("test", "hello"), "hello"), wordRegistry.entries());
        assertEquals(Map.of(new Identifier("test", "one"), 1), numberRegistry.entries());
    }

    @Test
    void serverboundPayloadReachesItsHandlerOnlyForServerPlayers() {
        assertEquals(2, PayloadRegistrar.CODECS.size());
        @SuppressWarnings("unchecked")
        var handler = (IPayloadHandler<ClientVersion>) PayloadRegistrar.SERVER_HANDLERS.get(ClientVersion.TYPE.id());
        // The plain Player sender must be ignored; only the ServerPlayer's answer is recorded.
        handler.handle(new ClientVersion("9.0"), new IPayloadContext(new Player(new GameProfile(UUID.randomUUID(), "Ghost")), p -> {}));
        handler.handle(new ClientVersion("9.1"), new IPayloadContext(new ServerPlayer(new GameProfile(UUID.randomUUID(), "Real"), true), p -> {}));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        DormefenCommon.registerCommands(dispatcher);
        List<String> lines = new ArrayList<>();
        dispatcher.execute("dormefen", new CommandSourceStack(line -> lines.add(line.getString())));
        // The first two reply lines are skipped; Alex left during the launch, Steve was
        // disconnected and Ghost was ignored, so Real's is the only per-player line.
        assertEquals(List.of("Real has Dormefen 9.1 on the client."), lines.subList(2, lines.size()));
    }
}
