/*
 * Wires Dormefen into the NeoForge client at construction. It sets the layer renderer factory and
 * registers the key mapping, the layer picture-in-picture renderer, a reload listener and the
 * handler that answers ServerVersion. It then hooks key handling on each client tick,
 * Layers.beginFrame at the start of each frame, and a debug overlay line from Layers.describe.
 */
package dev.dormefen.neoforge;

import dev.dormefen.mod.internal.client.DormefenKeys;
import dev.dormefen.mod.internal.client.render.LayerRenderer;
import dev.dormefen.mod.internal.client.render.Layers;
import dev.dormefen.mod.internal.net.DormefenNetwork;
import dev.dormefen.mod.internal.platform.Services;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.GuiRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "dormefen", dist = Dist.CLIENT)
public final class DormefenNeoForgeClient {
    public DormefenNeoForgeClient(IEventBus modBus, ModContainer container) {
        // The game's single buffer source is shared by every GuiRenderer the factory makes and by
        // each LayerRenderer.
        var source = Minecraft.getInstance().renderBuffers().bufferSource();
        // LayerRenderer is among each layer's own picture-in-picture renderers, so layers nest.
        Layers.renderers(state -> new GuiRenderer(state, source, List.of(new LayerRenderer(source))));
        modBus.addListener((RegisterKeyMappingsEvent event) -> {
            event.registerCategory(DormefenKeys.CATEGORY);
            event.register(DormefenKeys.HOME);
        });
        // Top-level GUI rendering gets its own LayerRenderer for the LayerRenderState that
        // McSurface submits.
        modBus.addListener((RegisterPictureInPictureRenderersEvent event) -> event.register(LayerRenderer::new));
        modBus.addListener((RegisterClientReloadListenersEvent event) -> event.registerReloadListener(Layers::reload));
        modBus.addListener((RegisterClientPayloadHandlersEvent event) -> event.register(DormefenNetwork.ServerVersion.TYPE,
                (payload, context) -> context.reply(new DormefenNetwork.ClientVersion(Services.PLATFORM.version()))));
        var forge = NeoForge.EVENT_BUS;
        forge.addListener((ClientTickEvent.Post event) -> DormefenKeys.tick());
        // This runs before each frame's GUI drawing. The frame-by-frame aging of retained targets
        // that LayersTest checks depends on it.
        forge.addListener((RenderFrameEvent.Pre event) -> Layers.beginFrame());
        // Adds a line such as "1 targets, 0.0 MB" to the right side of the debug screen.
        forge.addListener((CustomizeGuiOverlayEvent.DebugText event) -> event.getRight().add(Layers.describe()));
    }
}
