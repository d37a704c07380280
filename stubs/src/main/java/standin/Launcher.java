// The launcher that plays the host: it starts the stand-in game with the mods on the classpath (and the jars of
// --mods DIR), constructs their @Mod classes, fires the registration events, starts the integrated server, then
// reads typed lines: join NAME [vanilla], leave NAME, /COMMAND, press CODE, frame, stop.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.render.GuiRenderer;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.locating.IModFile;

public final class Launcher {
    /** The mod bus of the mods that this launcher constructed. */
    public static IEventBus modBus;

    private Launcher() {}

    public static void main(String[] args) throws Exception {
        run(args, new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    public static void run(String[] args, BufferedReader in, PrintStream out) throws Exception {
        List<String> options = Arrays.asList(args);
        FMLEnvironment.production = !options.contains("--dev");
        if (options.contains("--config")) FMLPaths.CONFIGDIR.path = Path.of(options.get(options.indexOf("--config") + 1));
        List<Path> ownRoots = new ArrayList<>();
        for (URL url : java.util.Collections.list(Launcher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            ownRoots.add(url.getProtocol().equals("jar")
                    ? Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI())
                    : Path.of(url.toURI()).getParent().getParent());
        }
        List<IModFile> files = new ArrayList<>(ownRoots.stream().map(IModFile::new).toList());
        if (options.contains("--mods")) {
            try (Stream<Path> jars = Files.list(Path.of(options.get(options.indexOf("--mods") + 1)))) {
                jars.filter(jar -> jar.toString().endsWith(".jar")).sorted().map(IModFile::new).forEach(files::add);
            }
        }
        new ModList(files);
        Minecraft minecraft = new Minecraft(new GameProfile(UUID.randomUUID(), "Player"), new Window(854, 480, 2));

        modBus = BusBuilder.builder().build();
        for (Class<?> type : modClasses(ownRoots)) {
            Mod mod = type.getAnnotation(Mod.class);
            // Only a public constructor taking exactly (IEventBus, ModContainer) is found here;
            // NeoForge also accepts other parameter sets for a mod constructor, such as none or
            // one that includes Dist.
            type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(mod.value()));
        }
        // Only the block and item registries get a RegisterEvent here; NeoForge fires one for
        // every registry.
        for (String name : List.of("block", "item")) {
            modBus.post(new RegisterEvent(new Registry<>(ResourceKey.createRegistryKey(new Identifier("minecraft", name)))));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterClientPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        var source = minecraft.renderBuffers().bufferSource();
        List<PictureInPictureRenderer<?>> pictureInPicture = new ArrayList<>();
        modBus.post(new RegisterPictureInPictureRenderersEvent()).factories.forEach(f -> pictureInPicture.add(f.apply(source)));
        // Each reload listener runs once, at startup, here; NeoForge runs reload listeners again
        // on every resource reload.
        modBus.post(new RegisterClientReloadListenersEvent()).listeners.forEach(Runnable::run);
        GuiRenderState guiState = new GuiRenderState();
        GuiRenderer guiRenderer = new GuiRenderer(guiState, source, pictureInPicture);

        CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
        // Commands are registered once, before any player joins; NeoForge fires
        // RegisterCommandsEvent again whenever server data is reloaded.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        CommandSourceStack console = new CommandSourceStack(message -> out.println(message.getString()));
        Map<String, ServerPlayer> players = new HashMap<>();
        out.println("Server started; type join NAME [vanilla], leave NAME, /COMMAND, press CODE, frame or stop");

        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            String[] words = line.strip().split("\\s+");
            try {
                switch (words[0]) {
                    case "join" -> {
                        ServerPlayer player = new ServerPlayer(new GameProfile(UUID.randomUUID(), words[1]),
                                !(words.length > 2 && words[2].equals("vanilla")));
                        players.put(words[1], player);
                        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                        if (player.connection.disconnectReason == null) {
                            out.println(words[1] + " joined the game");
                        } else {
                            out.println(words[1] + " was disconnected: " + player.connection.disconnectReason.getString());
                            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(players.remove(words[1])));
                        }
                    }
                    case "leave" -> {
                        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(players.remove(words[1])));
                        out.println(words[1] + " left the game");
                    }
                    case "press" -> {
                        minecraft.keyboardHandler.keyPress(minecraft.getWindow().handle(), 1,
                                new KeyEvent(Integer.parseInt(words[1]), 0, 0));
                        // Each press posts one client tick right after the key; NeoForge ticks the
                        // client twenty times a second whether or not a key is pressed.
                        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                    }
                    case "frame" -> {
                        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
                        if (minecraft.screen != null) minecraft.screen.render(new GuiGraphics(guiState), 0, 0, 0F);
                        guiRenderer.render(minecraft.gameRenderer.fogRenderer.getBuffer(FogRenderer.FogMode.NONE));
                        guiRenderer.endFrame();
                        out.println("screen: " + (minecraft.screen == null ? "none" : minecraft.screen.getTitle().getString()));
                        GuiRenderer.FRAME_LOG.forEach(drawn -> out.println("  " + drawn));
                        GuiRenderer.FRAME_LOG.clear();
                        NeoForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText()).getRight()
                                .forEach(text -> out.println("F3: " + text));
                    }
                    default -> {
                        if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown input: " + line);
                        commands.execute(line.substring(1), console);
                    }
                }
            } catch (RuntimeException e) {
                out.println("Error: " + e.getMessage());
            }
        }
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
        out.println("Server stopped");
    }

    /** The @Mod classes in the given roots that the client constructs, common ones first. */
    private static List<Class<?>> modClasses(List<Path> roots) throws Exception {
        List<Class<?>> found = new ArrayList<>();
        for (Path root : roots) {
            try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
                 Stream<Path> paths = Files.walk(jar == null ? root : jar.getPath("/"))) {
                Path base = jar == null ? root : jar.getPath("/");
                for (Path path : paths.filter(p -> p.toString().endsWith(".class")).toList()) {
                    String name = base.relativize(path).toString().replace('/', '.').replaceAll("\\.class$", "");
                    Class<?> type = Class.forName(name, false, Launcher.class.getClassLoader());
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && (mod.dist().length == 0 || mod.dist()[0] == Dist.CLIENT)) found.add(type);
                }
            }
        }
        found.sort((a, b) -> a.getAnnotation(Mod.class).dist().length - b.getAnnotation(Mod.class).dist().length);
        return found;
    }
}
