// Stand-in for the host type net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent: the
// renderers the host's GUI renderer is made with.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.neoforged.bus.api.Event;

public class RegisterPictureInPictureRenderersEvent extends Event {
    public final List<Function<MultiBufferSource.BufferSource, PictureInPictureRenderer<?>>> factories = new ArrayList<>();

    public void register(Function<MultiBufferSource.BufferSource, PictureInPictureRenderer<?>> factory) {
        factories.add(factory);
    }
}
