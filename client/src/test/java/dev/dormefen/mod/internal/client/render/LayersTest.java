/*
 * Exercises Layers and LayerRenderer against the test client. One game instance and a layer
 * renderer factory are set up once for all tests. Each test starts from a reloaded Layers and an
 * empty frame log, and its assertions read that log to see which pipelines ran.
 */
package dev.dormefen.mod.internal.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import dev.dormefen.engine.paint.LayerRetention;
import dev.dormefen.engine.style.BlendMode;
import dev.dormefen.engine.style.Filter;
import dev.dormefen.engine.style.MaskComposite;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.GuiRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.state.gui.BlitRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LayersTest {
    private static final MultiBufferSource.BufferSource SOURCE = new MultiBufferSource.BufferSource();
    private static final Layers.Space SPACE = new Layers.Space(10, 20, 100, 50);

    @BeforeAll
    static void host() {
        new Minecraft(new GameProfile(UUID.randomUUID(), "Tester"), new Window(854, 480, 2));
        // Each layer gets a GuiRenderer that holds its own LayerRenderer, matching the NeoForge
        // client set-up.
        Layers.renderers(state -> new GuiRenderer(state, SOURCE, List.of(new LayerRenderer(SOURCE))));
    }

    @BeforeEach
    void reload() {
        // Clearing the log here means each test's log assertions see only that test's draws.
        Layers.reload();
        GuiRenderer.FRAME_LOG.clear();
    }

    @Test
    void prepareQueuesOneBlitWithTheOpacityAsTint() {
        assertTrue(Layers.available());
        LayerRenderState state = new LayerRenderState(SPACE, List.of(new LayerRenderState.Draw(Layers.layer()),
                new LayerRenderState.Backdrop(Layers.layer(), List.of(), 1F)), true,
                List.of(new Filter(Filter.Kind.SEPIA, 1, 0, 0, 0)), List.of(Layers.layer(), Layers.layer()), List.of(MaskComposite.ADD, MaskComposite.SUBTRACT),
                BlendMode.OVERLAY, 0.5F, 10, 20, 110, 70, 0, 0, null);
        GuiRenderState gui = new GuiRenderState();
        new LayerRenderer(SOURCE).prepare(state, gui, 2);
        // A layer with a backdrop, masks and a filter still ends as a single blit element.
        BlitRenderState blit = (BlitRenderState) gui.elements.getFirst();
        assertEquals(1, gui.elements.size());
        assertSame(Layers.OVER, blit.pipeline());
        // Opacity 0.5 becomes 0x80 in each of the four channels of the tint.
        assertEquals(0x80808080, blit.color());
        // The log must show the Draw segment blitted, the sepia filter, the SUBTRACT mask op and a
        // destination-in pass.
        for (String drawn : List.of("blit main #1", "layer_filter_sepia", "layer_subtract", "layer_destination_in")) {
            assertTrue(GuiRenderer.FRAME_LOG.stream().anyMatch(line -> line.contains(drawn)), drawn);
        }
    }

    @Test
    void targetsAreReusedAgedAndEvictedLeastRecentlyUsedFirst() {
        RenderTarget first = Layers.target(SPACE);
        // Once released, the same target is handed back by the next request for that space.
        Layers.release(first);
        assertSame(first, Layers.target(SPACE));
        Layers.Space big = new Layers.Space(0, 0, 1024, 1024);
        // older is requested before newer, so it has the earlier use and is evicted first.
        RenderTarget older = Layers.target(big);
        RenderTarget newer = Layers.target(big);
        frame();
        // Two 32 MiB targets and the rest exceed 64 MiB: targets go in order until the rest fit.
        assertTrue(first.destroyed && older.destroyed);
        assertFalse(newer.destroyed);
        // newer is never used again, so after 300 more frames it ages out. Only frame()'s 1x1
        // target is left.
        for (int frame = 0; frame < 300; frame++) frame();
        assertTrue(newer.destroyed);
        assertEquals("1 targets, 0.0 MB", Layers.describe());
        // With sizes of 1 and a budget of 2, the total of 3 is one over. b has the lowest
        // lastUsed, so it alone is evicted, leaving 2.
        assertEquals(List.of("b"), LayerRetention.evict(List.of("a", "b", "c"), 2, t -> 1, t -> t.equals("b") ? 0 : 1));
        // A total of 1 already fits a budget of 1, so nothing is evicted.
        assertTrue(LayerRetention.evict(List.of("a"), 1, t -> 1, t -> 0).isEmpty());
    }

    private static void frame() {
        // Each simulated frame draws into a 1x1 target, which keeps that target in use, then
        // begins the next frame.
        Layers.draw(Layers.layer(), Layers.target(new Layers.Space(0, 0, 1, 1)));
        Layers.beginFrame();
    }

    @Test
    void filters() {
        RenderTarget source = Layers.target(SPACE);
        // A blur of zero returns the source itself. Because source is still held, the next request
        // for the same space gets a different target.
        assertSame(source, Layers.filter(source, List.of(new Filter(Filter.Kind.BLUR, 0, 0, 0, 0)), SPACE));
        assertNotSame(source, Layers.target(SPACE));
        // A drop shadow runs four passes in order: tint, horizontal blur, vertical blur, then an
        // over pass.
        Layers.filter(source, List.of(new Filter(Filter.Kind.DROP_SHADOW, 4, 2, 2, 0x80000000)), SPACE);
        // The regex reduces each log line to the pipeline name after layer_ or layer_filter_.
        assertEquals(List.of("tint", "blur_x", "blur_y", "over"), GuiRenderer.FRAME_LOG.stream()
                .map(line -> line.replaceAll(".*pipeline/layer_(filter_)?(\\w+).*", "$2")).toList());
    }

    @Test
    void scissorIsLayerLocalOnlyWhileALayerDraws() {
        // With no layer drawing, scissorFor gives no layer-local scissor.
        assertNull(Layers.scissorFor(new GuiRenderer(new GuiRenderState(), SOURCE, List.of()), new ScreenRectangle(0, 0, 5, 5)));
        assertEquals(new LayerScissor(20, 116, 200, 100), LayerScissor.fromGui(10, 20, 110, 70, 2, 512, 256));
    }
}
