package dev.dormefen.mod.internal.client.render;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.DestFactor;
import com.mojang.blaze3d.platform.SourceFactor;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;

import dev.dormefen.engine.paint.LayerRetention;
import dev.dormefen.engine.style.BlendMode;
import dev.dormefen.engine.style.Filter;
import dev.dormefen.engine.style.MaskComposite;
import dev.dormefen.mod.internal.Constants;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.GuiRenderer;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.state.WindowRenderState;
import net.minecraft.client.renderer.state.gui.BlitRenderState;
import net.minecraft.client.renderer.state.gui.GuiElementRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2f;
import org.jspecify.annotations.Nullable;

/**
 * The compositing primitives: render buffers recycled across frames, the
 * pipeline library used to blit textures, and the offscreen-layer batching on
 * top of it.
 */
public final class Layers {
	private Layers() {}

	/** Offscreen targets are sized up to multiples of this many physical pixels, so slightly different sizes share one. */
	public static final int TILE = 64;

	private static final int KEEP_FRAMES = 300; // frames a target may go unused before it is destroyed
	/**
	 * 64 MiB, or 67108864 bytes.
	 */
	private static final long RETAINED_BYTES = 64L << 20;

	/** A region in GUI pixels; width and height are at least 1. */
	public record Space(int x, int y, int width, int height) {
		/**
		 * Clamps empty or negative sizes to 1.
		 */
		public Space {
			width = Math.max(1, width);
			height = Math.max(1, height);
		}
	}

	/** Whether {@link #beginFrame} also evicts targets past {@link #RETAINED_BYTES}; off with dormefen.paintMode=old. */
	private static final boolean BOUNDED_RETENTION = !System.getProperty("dormefen.paintMode", "new").equals("old");

	private static @Nullable Function<GuiRenderState, GuiRenderer> renderers;

	/** A recycled GUI render state and the renderer that draws it. */
	static final class Layer {
		final GuiRenderState state = new GuiRenderState();
		/**
		 * The factory must be set through renderers(...) before layer() first has to make a new
		 * Layer, or this apply is called on null.
		 */
		final GuiRenderer renderer = renderers.apply(state);
	}

	/** Sets the factory that makes a renderer for each layer's state; until it is set,
	 * {@link #available} is false. */
	public static void renderers(Function<GuiRenderState, GuiRenderer> value) {
		renderers = value;
	}

	private static final List<Layer> layers = new ArrayList<>();
	private static int layersUsed;

	// Offscreen targets, recycled across frames; free holds those not handed out this frame.
	private static final List<RenderTarget> targets = new ArrayList<>();
	private static final Deque<RenderTarget> free = new ArrayDeque<>();
	/** Frame each target was last handed out in, keyed by identity. */
	private static final Map<RenderTarget, Integer> lastUsed = new IdentityHashMap<>();
	/**
	 * Advances only on the resets in beginFrame, so KEEP_FRAMES counts frames in which something
	 * was drawn, not every frame.
	 */
	private static int frame;
	/** Whether a layer was drawn since the last reset in {@link #beginFrame}. */
	private static boolean drawn;

	/** The renderer currently drawing a layer, or null between draws. */
	private static @Nullable GuiRenderer activeLayerRenderer;

	/** Layers in use past which {@link #beginFrame} resets even when nothing was drawn. */
	private static final int MAX_LAYERS = 512;

	/** Starts a frame: once something was drawn or too many layers piled up, recycles the
	 * layers, destroys stale or evicted targets and frees the rest. */
	public static void beginFrame() {
		if (drawn || layersUsed > MAX_LAYERS) {
			layersUsed = 0;
			// Targets unused for KEEP_FRAMES are destroyed.
			frame++;
			// Iterates a copy because targets is modified inside the loop.
			for (RenderTarget target : List.copyOf(targets)) {
				// Targets never stamped count as used this frame, so they are never aged out here.
				// Example: last used at frame 10, now frame 311, 301 > 300, so it is destroyed.
				if (frame - lastUsed.getOrDefault(target, frame) > KEEP_FRAMES) {
					targets.remove(target);
					lastUsed.remove(target);
					target.destroyBuffers();
				}
			}
			// The free pool is rebuilt from the surviving targets, so destroyed ones cannot be
			// handed out. Every target becomes free at a reset, whether or not it was released.
			free.clear();
			// Eviction runs only when a layer was drawn; a reset caused only by MAX_LAYERS skips
			// it.
			if (BOUNDED_RETENTION && drawn) {
				// LayerRetention picks the targets to destroy to stay within RETAINED_BYTES.
				for (RenderTarget victim : LayerRetention.evict(
					targets,
					RETAINED_BYTES,
					// 4 bytes per pixel, 8 for targets with a depth texture
					target -> (target.getDepthTexture() != null ? 8L : 4L) * target.width * target.height,
					target -> lastUsed.getOrDefault(target, frame)
				)) {
					targets.remove(victim);
					lastUsed.remove(victim);
					victim.destroyBuffers();
				}
			}
			free.addAll(targets);
			drawn = false;
		}
	}

	/**
	 * Hands out the next recycled layer, making a new one when all are in use.
	 */
	public static Layer layer() {
		// All layers are handed out, so a new one is added at the end.
		if (layersUsed == layers.size()) {
			layers.add(new Layer());
		}
		return layers.get(layersUsed++);
	}

	/**
	 * An offscreen buffer covering a space, snapped outward to {@link #TILE} in physical pixels so panes resizing a
	 * pixel at a time reuse one allocation. Cleared to transparent.
	 */
	public static RenderTarget target(Space space) {
		int scale = Math.max(1, window().guiScale);

		// Example: 100 GUI pixels at scale 2 is 200 physical pixels, which rounds up to 4 tiles,
		// or 256.
		int width = Math.ceilDiv(space.width() * scale, TILE) * TILE;
		int height = Math.ceilDiv(space.height() * scale, TILE) * TILE;

		RenderTarget target = null;
		// Only an exact size match is reused; a larger free target is not.
		for (RenderTarget candidate : free) {
			if (candidate.width == width && candidate.height == height) {
				target = candidate;
				break;
			}
		}
		if (target != null) {
			// Takes the chosen target out of the free pool.
			free.remove(target);
		} else {
			target = newTarget(width, height);
			targets.add(target);
		}
		// Stamp with this frame for aging and eviction.
		lastUsed.put(target, frame);

		// Reused targets are cleared, depth too when present.
		CommandEncoder encoder = RenderSystem.getDevice().createCommandEncoder();
		if (target.getDepthTexture() != null) {
			// Colour is cleared to 0 (transparent) and depth to 1.
			encoder.clearColorAndDepthTextures(target.getColorTexture(), 0,
			                                   target.getDepthTexture(), 1d);
		} else {
			encoder.clearColorTexture(target.getColorTexture(), 0);
		}
		return target;
	}

	/**
	 * The number of live targets and their memory in MB, plus canvas statistics when dormefen.paintMetrics is set.
	 */
	public static String describe() {
		long bytes = 0;
		for (RenderTarget target : targets) {
			// 4 bytes per pixel, 8 for targets with a depth texture
			bytes += (target.getDepthTexture() != null ? 8L : 4L) * target.width * target.height;
		}
		// Rounded to one decimal. Example: one 256x256 target with depth is 524288 bytes, or 0.5
		// MB.
		return targets.size() + " targets, " + Math.round(bytes / (1024.0 * 1024.0) * 10) / 10.0 + " MB"
			+ (Boolean.getBoolean("dormefen.paintMetrics") ? ", canvas=" + McSurface.statistics() : "");
	}

	/**
	 * Returns a target to the free pool. The caller must not touch it afterwards: the next {@link #target} call may
	 * clear and hand it out again.
	 */
	public static void release(RenderTarget target) {
		// The target goes to the front, so the next target() scan finds it first. Its lastUsed
		// stamp is left unchanged.
		free.push(target);
	}

	/**
	 * Destroys all targets and layer renderers and lets the pipelines be compiled again.
	 */
	public static void reload() {
		for (RenderTarget target : targets) {
			target.destroyBuffers();
		}
		targets.clear();
		free.clear();
		lastUsed.clear();
		for (Layer layer : layers) {
			layer.renderer.close();
		}
		layers.clear();
		layersUsed = 0;
		// Let available() try compiling again.
		failed = false;
		// Cleared together with failed so the next available() compiles again.
		compiled = false;
	}

	/**
	 * Renders a layer into {@code target}, which stands in for the main render target and window size meanwhile.
	 */
	public static void draw(Layer layer, RenderTarget target) {
		// Set before rendering so the next beginFrame recycles even if the render throws.
		drawn = true;
		Minecraft minecraft = Minecraft.getInstance();
		WindowRenderState window = window();

		GuiRenderer previousRenderer = activeLayerRenderer;

		int windowWidth = window.width;
		int windowHeight = window.height;

		// The renderer sizes its output from the window, so the window takes the target's physical
		// size until the finally block restores it.
		window.width = target.width;
		window.height = target.height;

		RenderTarget displaced = minecraft.mainRenderTarget;
		minecraft.mainRenderTarget = target;
		try {
			// The previous value is restored afterwards, so a draw nested inside another draw
			// hands the outer renderer back.
			activeLayerRenderer = layer.renderer;
			layer.renderer.render(minecraft.gameRenderer.fogRenderer.getBuffer(FogRenderer.FogMode.NONE));
			layer.renderer.endFrame();
		} finally {
			activeLayerRenderer = previousRenderer;
			minecraft.mainRenderTarget = displaced;
			window.width = windowWidth;
			window.height = windowHeight;
		}
	}

	/**
	 * Whether this renderer is the one currently drawing a layer.
	 */
	public static boolean isDrawingLayer(GuiRenderer renderer) {
		return renderer == activeLayerRenderer;
	}

	/**
	 * The scissor for a layer's renderer, translated to the target it draws into, or null when the renderer is not
	 * drawing a layer.
	 */
	public static @Nullable LayerScissor scissorFor(GuiRenderer renderer, ScreenRectangle area) {
		// Renderers not drawing a layer get no translated scissor.
		if (!isDrawingLayer(renderer)) {
			return null;
		}
		WindowRenderState window = window();
		return LayerScissor.fromGui(
			area.left(),
			area.top(),
			area.right(),
			area.bottom(),
			window.guiScale,
			window.width,
			window.height
		);
	}

	/**
	 * Composite {@code source} onto {@code destination} with {@code pipeline}.
	 */
	public static void blit(RenderTarget source, RenderTarget destination, RenderPipeline pipeline) {
		blit(source, destination, pipeline, 0xFFFFFFFF);
	}

	public static void blit(RenderTarget source, RenderTarget destination, RenderPipeline pipeline, int tint) {
		int scale = Math.max(1, window().guiScale);
		// The destination's size in GUI pixels, rounded up. Example: 256 physical pixels at scale
		// 3 gives 86.
		int width = Math.ceilDiv(destination.width, scale);
		int height = Math.ceilDiv(destination.height, scale);

		Layer layer = layer();
		layer.state.addBlitToCurrentLayer(blit(pipeline, source, 0, 0, width, height, 0, 0, tint, null));
		draw(layer, destination);
	}

	/**
	 * Copies what lies behind a space, runs the backdrop's filters on it, cuts it to the shape's coverage through
	 * {@code DESTINATION_IN} and composites it onto {@code destination} at the backdrop's alpha.
	 */
	public static void backdrop(
		RenderTarget destination,
		LayerRenderState.Backdrop backdrop,
		boolean refresh,
		Space space
	) {
		// target() clears it, so without refresh the copy of what lies behind starts
		// transparent and only destination's content ends up in it.
		RenderTarget behind = target(space);
		if (refresh) {
			Layer layer = layer();
			int width = space.width();
			int height = space.height();
			layer.state.addBlitToCurrentLayer(
				blit(
					OVER,
					mainTarget(),
					0,
					0,
					width,
					height,
					space.x(),
					space.y(),
					0xFFFFFFFF,
					null
				)
			);
			draw(layer, behind);
		}
		blit(destination, behind, OVER);

		// filter releases behind unless it returns it itself; either way, filtered is
		// released once below.
		RenderTarget filtered = filter(behind, backdrop.filters(), space);

		RenderTarget shape = target(space);
		draw(backdrop.shape(), shape);
		// DESTINATION_IN keeps the filtered pixels only where the shape has coverage, scaled by
		// its alpha.
		blit(shape, filtered, DESTINATION_IN);
		release(shape);

		// All four channels get the same factor because the colours are premultiplied. Example:
		// alpha 0.5 gives 128, so the tint is 0x80808080.
		int alpha = Math.round(Math.clamp(backdrop.alpha(), 0f, 1f) * 255);
		blit(filtered, destination, OVER, alpha << 24 | alpha << 16 | alpha << 8 | alpha);
		release(filtered);
	}

	private static RenderTarget mainTarget() {
		return Minecraft.getInstance().getMainRenderTarget();
	}

	/**
	 * A blit of the region of {@code target} at (u, v), in GUI pixels, into the rectangle from (x, y) to
	 * (width, height).
	 */
	public static BlitRenderState blit(
		RenderPipeline pipeline,
		RenderTarget target,
		int x,
		int y,
		int width,
		int height,
		int u,
		int v,
		int tint,
		@Nullable ScreenRectangle scissor
	) {
		// width and height here are the far corner, not a size, so the sampled region is (width -
		// x) by (height - y).
		float[] uv = uv(target, u, v, u + (width - x), v + (height - y));
		return new BlitRenderState(
			pipeline,
			texture(target),
			new Matrix3x2f(),
			x,
			y,
			width,
			height,
			uv[0],
			uv[2],
			uv[1],
			uv[3],
			tint,
			scissor,
			null
		);
	}

	/**
	 * UVs for GUI-pixel coordinates on {@code target}, multiplied by the GUI scale against the real texture size. V
	 * flips because a target reads bottom-up.
	 */
	private static float[] uv(RenderTarget target, float x0, float y0, float x1, float y1) {
		// Example: x0 = 10 at scale 2 on a 256-wide target gives 20 / 256, about 0.078.
		float scale = Math.max(1, window().guiScale);
		float width = target.width;
		float height = target.height;
		return new float[] {
			x0 * scale / width,
			1f - y0 * scale / height,
			x1 * scale / width,
			1f - y1 * scale / height,
		};
	}

	private static TextureSetup texture(RenderTarget target) {
		return TextureSetup.singleTexture(
			target.getColorTextureView(),
			RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST)
		);
	}

	public static WindowRenderState window() {
		return Minecraft.getInstance().gameRenderer.getGameRenderState().windowRenderState;
	}

	private static RenderTarget newTarget(int width, int height) {
		// Every target is made with a depth buffer, so each counts 8 bytes per pixel in retention
		// and describe().
		return new TextureTarget("dormefen layer", width, height, true);
	}

	/**
	 * Applies the filters in order, each as a pass into a fresh target that replaces the released previous one, and
	 * returns the last.
	 */
	public static RenderTarget filter(RenderTarget source, List<Filter> filters, Space space) {
		// The area the passes write; it grows for what blurs and shadows spread into.
		float[] rect = {0, 0, space.width(), space.height()};

		for (Filter filter : filters) {
			RenderTarget destination;
			switch (filter.kind()) {
				case BLUR -> {
					// A zero blur changes nothing.
					if (filter.amount() <= 0) {
						// Skips the release and swap below, so source carries on unchanged to the
						// next filter.
						continue;
					}
					// Three sigmas on each side covers nearly all of a Gaussian's spread.
					grow(rect, 3f * filter.amount(), space);
					destination = blur(source, rect, filter.amount(), space);
				}
				case DROP_SHADOW -> {
					// Tint the offset silhouette, blur it, and draw the original over it.
					float sigma = filter.amount() / 2f;
					// The shadow can reach the offset plus the blur's spread beyond the original.
					grow(rect, Math.max(Math.abs(filter.x()), Math.abs(filter.y())) + 3f * sigma, space);

					destination = target(space);
					// The premultiplied tint colours the silhouette, sampled displaced by the
					// offset.
					pass(source, destination, TINT, rect, filter.x(), filter.y(), premultiplied(filter.color()), 0f);
					if (sigma > 0) {
						RenderTarget blurred = destination;
						destination = blur(blurred, rect, sigma, space);
						release(blurred);
					}
					// The unshifted original goes over the shadow.
					blit(source, destination, OVER);
				}
				default -> {
					// Colour filters work on each pixel in place.
					destination = target(space);
					pass(
						source,
						destination,
						COLOR_FILTERS.get(filter.kind()),
						rect,
						0f,
						0f,
						0xFFFFFFFF,
						filter.amount()
					);
				}
			}
			// This also releases the caller's source on the first pass, so after filter() the
			// caller may only use the returned target. With no filters, or only zero blurs, the
			// source itself comes back unreleased.
			release(source);
			source = destination;
		}
		return source;
	}

	private static RenderTarget blur(RenderTarget source, float[] rect, float sigma, Space space) {
		// The amount is in GUI pixels; the passes work in target pixels.
		float physical = sigma * Math.max(1, window().guiScale);
		RenderTarget horizontal = target(space);
		pass(source, horizontal, BLUR_X, rect, 0f, 0f, 0xFFFFFFFF, physical);
		RenderTarget vertical = target(space);
		pass(horizontal, vertical, BLUR_Y, rect, 0f, 0f, 0xFFFFFFFF, physical);
		release(horizontal);
		return vertical;
	}

	/**
	 * One shader pass from {@code source} into {@code destination} over {@code rect}. The offset shifts where the
	 * source is sampled from: drop shadow samples the silhouette displaced, the other kinds sample in place.
	 */
	private static void pass(
		RenderTarget source,
		RenderTarget destination,
		RenderPipeline pipeline,
		float[] rect,
		float offsetX,
		float offsetY,
		int tint,
		float amount
	) {
		float[] uv = uv(
			source,
			rect[0] - offsetX,
			rect[1] - offsetY,
			rect[2] - offsetX,
			rect[3] - offsetY
		);
		// The scissor covers the rect, rounded outward.
		int x = (int) Math.floor(rect[0]);
		int y = (int) Math.floor(rect[1]);

		ScreenRectangle scissor = new ScreenRectangle(
			x,
			y,
			Math.max(1, (int) Math.ceil(rect[2]) - x),
			Math.max(1, (int) Math.ceil(rect[3]) - y)
		);

		Layer layer = layer();
		layer.state.addGuiElement(new FilterQuad(
			pipeline,
			texture(source),
			rect[0],
			rect[1],
			rect[2],
			rect[3],
			uv[0],
			uv[1],
			uv[2],
			uv[3],
			tint,
			amount,
			scissor
		));
		draw(layer, destination);
	}

	/**
	 * Grows the rect by the margin on every side, clamped to the space.
	 */
	private static void grow(float[] rect, float margin, Space space) {
		// The rect never leaves the space, since every pass target covers the space only.
		rect[0] = Math.max(0f, rect[0] - margin);
		rect[1] = Math.max(0f, rect[1] - margin);
		rect[2] = Math.min(space.width(), rect[2] + margin);
		rect[3] = Math.min(space.height(), rect[3] + margin);
	}

	/** Multiplies the RGB channels of an ARGB colour by its alpha. */
	private static int premultiplied(int colour) {
		// The unsigned shift keeps the alpha positive. Example: 0x80FF0000 has alpha 128/255, so
		// red becomes 128, giving 0x80800000.
		float alpha = (colour >>> 24) / 255f;
		return (colour & 0xFF000000)
			| (Math.round(((colour >> 16) & 0xFF) * alpha) << 16)
			| (Math.round(((colour >> 8) & 0xFF) * alpha) << 8)
			| Math.round((colour & 0xFF) * alpha);
	}

	/**
	 * A quad whose vertex format carries {@code Position}, {@code Color}, {@code UV0} and {@code LineWidth}, so the
	 * shader can read the pass parameters.
	 */
	private record FilterQuad(
		RenderPipeline pipeline,
		TextureSetup textureSetup,
		float x0,
		float y0,
		float x1,
		float y1,
		float u0,
		float v0,
		float u1,
		float v1,
		int color,
		float amount,
		ScreenRectangle bounds
	) implements GuiElementRenderState {
		@Override
		public @Nullable ScreenRectangle scissorArea() {
			// Returns no scissor, so the bounds record component carries the pass's scissor.
			return null;
		}

		@Override
		public void buildVertices(VertexConsumer buffer) {
			// Corners in order for a QUADS vertex mode.
			vertex(buffer, x0, y0, u0, v0);
			vertex(buffer, x0, y1, u0, v1);
			vertex(buffer, x1, y1, u1, v1);
			vertex(buffer, x1, y0, u1, v0);
		}

		private void vertex(VertexConsumer buffer, float x, float y, float u, float v) {
			// The pass amount travels in the LineWidth element, the same for all four vertices.
			buffer.addVertex(x, y, 0).setColor(color).setUv(u, v).setLineWidth(amount);
		}
	}

	/** Quad vertices with a {@code LineWidth} the filter shaders read. */
	private static final VertexFormat FILTER_FORMAT = VertexFormat.builder()
		.add("Position", VertexFormatElement.POSITION)
		.add("Color", VertexFormatElement.COLOR)
		.add("UV0", VertexFormatElement.UV0)
		.add("LineWidth", VertexFormatElement.LINE_WIDTH)
		.build();

	/**
	 * Source-over for premultiplied colours: the colour is weighted by 1 instead of the alpha.
	 */
	public static final RenderPipeline OVER = blend(
		"layer_over",
		"ONE",
		"ONE_MINUS_SRC_ALPHA",
		"ONE",
		"ONE_MINUS_SRC_ALPHA"
	);

	/** Keeps the destination scaled by the source's alpha. */
	public static final RenderPipeline DESTINATION_IN = blend(
		"layer_destination_in",
		"ZERO",
		"SRC_ALPHA",
		"ZERO",
		"SRC_ALPHA"
	);
	/**
	 * Result is the source times one minus the destination alpha; the destination is dropped.
	 */
	public static final RenderPipeline SUBTRACT = blend(
		"layer_subtract",
		"ONE_MINUS_DST_ALPHA",
		"ZERO",
		"ONE_MINUS_DST_ALPHA",
		"ZERO"
	);
	/**
	 * Result is the source times the destination alpha; the destination is dropped.
	 */
	public static final RenderPipeline INTERSECT = blend(
		"layer_intersect",
		"DST_ALPHA",
		"ZERO",
		"DST_ALPHA",
		"ZERO"
	);
	/**
	 * Each side is kept only where the other has no alpha: src(1 - dstA) + dst(1 - srcA).
	 */
	public static final RenderPipeline EXCLUDE = blend(
		"layer_exclude",
		"ONE_MINUS_DST_ALPHA",
		"ONE_MINUS_SRC_ALPHA",
		"ONE_MINUS_DST_ALPHA",
		"ONE_MINUS_SRC_ALPHA"
	);

	/**
	 * Blend modes written as fixed-function blend equations over premultiplied colours.
	 */
	public static final RenderPipeline MULTIPLY = blend(
		"layer_multiply",
		"DST_COLOR",
		"ONE_MINUS_SRC_ALPHA",
		"ONE",
		"ONE_MINUS_SRC_ALPHA"
	);
	/**
	 * Colour is src + dst(1 - src colour); alpha blends as source-over.
	 */
	public static final RenderPipeline SCREEN = blend(
		"layer_screen",
		"ONE",
		"ONE_MINUS_SRC_COLOR",
		"ONE",
		"ONE_MINUS_SRC_ALPHA"
	);
	/**
	 * Source and destination are added in every channel.
	 */
	public static final RenderPipeline PLUS_LIGHTER = blend(
		"layer_plus_lighter",
		"ONE",
		"ONE",
		"ONE",
		"ONE"
	);

	/** Filter passes: one shader, with the stage given as a define. */
	public static final RenderPipeline BLUR_X = filter("BLUR_X");
	public static final RenderPipeline BLUR_Y = filter("BLUR_Y");
	public static final RenderPipeline TINT = filter("TINT");
	private static final Map<Filter.Kind, RenderPipeline> COLOR_FILTERS = new EnumMap<>(Filter.Kind.class);

	static {
		for (Filter.Kind kind : Filter.Kind.values()) {
			// BLUR and DROP_SHADOW have their own branches in filter(); every other kind needs an
			// entry here for the default branch.
			if (kind != Filter.Kind.BLUR && kind != Filter.Kind.DROP_SHADOW) {
				COLOR_FILTERS.put(kind, filter(kind.name()));
			}
		}
	}

	/**
	 * Whether the blend, mask and filter pipelines compiled; tried the first time {@link #available} is asked.
	 */
	private static boolean compiled;

	private static boolean failed;

	public static boolean available() {
		if (renderers == null) {
			// No layer can be drawn without renderers.
			return false;
		}
		// The first answer is kept until reload() clears both flags.
		if (compiled || failed) {
			return compiled;
		}
		RuntimeException failure = null;

		// Copied into an ArrayList because List.of cannot take addAll.
		List<RenderPipeline> probes = new ArrayList<>(List.of(
			OVER,
			DESTINATION_IN,
			SUBTRACT,
			INTERSECT,
			EXCLUDE,
			MULTIPLY,
			SCREEN,
			PLUS_LIGHTER,
			BLUR_X,
			BLUR_Y,
			TINT
		));
		probes.addAll(COLOR_FILTERS.values());
		try {
			// Starts true so that a single invalid pipeline makes the result false.
			compiled = true;
			for (RenderPipeline pipeline : probes) {
				compiled &= RenderSystem.getDevice().precompilePipeline(pipeline).isValid();
			}
		} catch (RuntimeException exception) {
			// One throwing pipeline counts as failure for all of them.
			compiled = false;
			failure = exception;
		}

		if (!compiled) {
			// Don't try again until the next reload.
			failed = true;
			Constants.LOG.warn(
				"Dormefen's layer shaders are not available; filters, masks and blend modes are not drawn",
				failure
			);
		}
		return compiled;
	}

	/**
	 * The pipeline that combines a mask with the given composite.
	 */
	public static RenderPipeline mask(MaskComposite composite) {
		return switch (composite) {
			case ADD -> OVER;
			case SUBTRACT -> SUBTRACT;
			case INTERSECT -> INTERSECT;
			case EXCLUDE -> EXCLUDE;
		};
	}

	/**
	 * The pipeline for a blend mode, or null for the modes without one.
	 */
	public static @Nullable RenderPipeline blend(BlendMode mode) {
		return switch (mode) {
			case NORMAL -> OVER;
			case MULTIPLY -> MULTIPLY;
			case SCREEN -> SCREEN;
			case PLUS_LIGHTER -> PLUS_LIGHTER;
			// A null result means the caller has no fixed-function pipeline for this mode.
			default -> null;
		};
	}

	private static RenderPipeline blend(
		String name,
		String colorSrc,
		String colorDst,
		String alphaSrc,
		String alphaDst
	) {
		return pipeline(name, "core/layer", null, false, colorSrc, colorDst, alphaSrc, alphaDst);
	}

	/**
	 * Filter passes replace the destination (ONE, ZERO) rather than blend into it.
	 */
	private static RenderPipeline filter(String stage) {
		return pipeline(
			"layer_filter_" + stage.toLowerCase(Locale.ROOT),
			"core/layer_filter",
			stage,
			true,
			"ONE",
			"ZERO",
			"ONE",
			"ZERO"
		);
	}

	private static RenderPipeline pipeline(
		String name,
		String shader,
		@Nullable String stage,
		boolean filter,
		String colorSrc,
		String colorDst,
		String alphaSrc,
		String alphaDst
	) {
		Identifier program = Constants.id(shader);
		RenderPipeline.Builder builder = RenderPipeline.builder()
			.withLocation(Constants.id("pipeline/" + name))
			.withUniform("DynamicTransforms", UniformType.UNIFORM_BUFFER)
			.withUniform("Projection", UniformType.UNIFORM_BUFFER)
			.withSampler("Sampler0")
			.withVertexShader(program)
			.withFragmentShader(program)
			.withColorTargetState(new ColorTargetState(new BlendFunction(
				SourceFactor.valueOf(colorSrc),
				DestFactor.valueOf(colorDst),
				SourceFactor.valueOf(alphaSrc),
				DestFactor.valueOf(alphaDst)
			)))
			.withVertexFormat(
				filter ? FILTER_FORMAT : DefaultVertexFormat.POSITION_TEX_COLOR,
				VertexFormat.Mode.QUADS
			)
			.withCull(false);
		if (stage != null) {
			builder.withShaderDefine(stage);
		}
		builder.withShaderDefine("DORMEFEN_26_2");
		return builder.build();
	}
}
