/*
 * Measures how far an entity's submitted model geometry reaches from its origin and caches the
 * answer. of builds a cache key from the render state and measures only on a miss. measure zeroes
 * the age, and for living states also the rotation and walk fields, on the caller's own state
 * object, then restores them in finally blocks. submitted sends that state through the entity
 * render dispatcher into a Collector that routes every render order to one Measure, which records
 * the model's extents and then folds in the hitbox.
 */
package dev.dormefen.mod.internal.client.replaced;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollection;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.feature.phase.TranslucentFeatureRenderPhase;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.UvMapping;
import net.minecraft.world.entity.EntityType;

import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/**
 * The extents of an entity's submitted model geometry: horizontal radius and
 * vertical range, never smaller than the hitbox.
 *
 * <p>The measurement replays submission through the entity render dispatcher
 * into a collector that records only model root extents after
 * {@code setupAnim}, with age, rotation and walk animation zeroed. Results are
 * cached per entity type, baby flag, hitbox size and flag.
 */
public record EntityReach(float radius, float bottom, float top) {

    /**
     * Records give value-based equals and hashCode, so states that share type, baby flag, box size
     * and flag hit the same cached entry, even if their poses differ.
     */
    private record Key(EntityType<?> type, boolean baby, float width, float height, boolean supplied) {}

    /**
     * Nothing in the shown code removes entries, so a measurement stays cached for the rest of the
     * run.
     */
    private static final Map<Key, EntityReach> MEASURED = new HashMap<>();

    /**
     * The includeOversizedOverride flag only separates cache entries; measure and submitted do not
     * read it.
     */
    public static EntityReach of(EntityRenderState state, boolean includeOversizedOverride) {
        Key key = new Key(
                state.entityType,
                state instanceof LivingEntityRenderState living && living.isBaby,
                state.boundingBoxWidth,
                state.boundingBoxHeight,
                includeOversizedOverride
        );
        EntityReach reach = MEASURED.get(key);
        if (reach == null) {
            // The assignment inside put stores the new measurement and also returns that same
            // instance.
            MEASURED.put(key, reach = measure(state));
        }
        return reach;
    }

    /**
     * The state is changed in place, so each changed field is saved first and written back
     * afterwards.
     */
    private static EntityReach measure(EntityRenderState state) {
        float age = state.ageInTicks;
        state.ageInTicks = 0.0F;

        if (state instanceof LivingEntityRenderState living) {
            float yaw = living.yRot;
            float pitch = living.xRot;
            float walkPosition = living.walkAnimationPos;
            float walkSpeed = living.walkAnimationSpeed;

            living.walkAnimationSpeed = 0.0F;
            living.walkAnimationPos = 0.0F;
            living.xRot = 0.0F;
            living.yRot = 0.0F;

            // The finally block restores age, both rotations and both walk fields even if
            // submission throws, so the caller's state never keeps the zeroed values.
            try {
                return submitted(state);
            } finally {
                state.ageInTicks = age;
                living.yRot = yaw;
                living.xRot = pitch;
                living.walkAnimationPos = walkPosition;
                living.walkAnimationSpeed = walkSpeed;
            }
        }

        // States that are not living only have their age zeroed and restored.
        try {
            return submitted(state);
        } finally {
            state.ageInTicks = age;
        }
    }

    /**
     * Submits at the origin with a fresh camera and a new PoseStack, so the recorded points are
     * relative to the entity's own position.
     */
    private static EntityReach submitted(EntityRenderState state) {
        Collector collector = new Collector();
        Minecraft.getInstance().getEntityRenderDispatcher()
                .submit(state, new CameraRenderState(), 0.0, 0.0, 0.0, new PoseStack(), collector);

        Measure measured = collector.measured;
        // Half the diagonal of a square hitbox, which is the smallest radius that covers its
        // corners; a width of 0.6 gives about 0.424.
        float box = state.boundingBoxWidth / (float) Math.sqrt(2.0);
        float hitboxHeight = state.boundingBoxHeight;

        // lowest stays at positive infinity only if include was never called.
        if (measured.lowest == Float.POSITIVE_INFINITY) {
            // Nothing was submitted: fall back to the hitbox.
            return new EntityReach(box, 0.0F, hitboxHeight);
        }

        // bottom is capped at 0 and top is raised to the hitbox height; model y values from 0.1 to
        // 1.5 with a hitbox height of 1.8 give bottom 0 and top 1.8.
        return new EntityReach(
                Math.max(box, measured.widest),
                Math.min(0.0F, measured.lowest),
                Math.max(hitboxHeight, measured.highest)
        );
    }

    /**
     * Every render order returns the same Measure, so geometry from all orders adds up in one
     * place.
     */
    private static final class Collector extends SubmitNodeStorage {
        final Measure measured = new Measure();

        @Override
        public SubmitNodeCollection order(int renderOrder) {
            return measured;
        }
    }

    /**
     * widest starts at 0, so the radius is never negative; the two infinities make the first point
     * set both lowest and highest.
     */
    private static final class Measure extends SubmitNodeCollection {
        float widest;
        float lowest = Float.POSITIVE_INFINITY;
        float highest = Float.NEGATIVE_INFINITY;

        Measure() {
            super(false, new TranslucentFeatureRenderPhase());
        }

        /**
         * Poses the model for the submitted state, then walks the root part's extents under the
         * current pose and passes each point to include; super is not called, so geometry is only
         * measured here.
         */
        public <S> void submitModel(
                Model<? super S> model,
                S state,
                PoseStack pose,
                RenderType renderType,
                int lightCoords,
                int overlay,
                int color,
                @Nullable UvMapping uv,
                int tintColor
        ) {
            model.setupAnim(state);
            model.root().getExtentsForGui(pose, this::include);
        }

        /**
         * The point (0.3, 1.2, 0.4) lies 0.5 from the y axis and pushes both y bounds toward 1.2.
         */
        private void include(Vector3fc vertex) {
            // Horizontal distance from the y axis; y tracks the vertical range.
            widest = Math.max(widest, (float) Math.sqrt(vertex.x() * vertex.x() + vertex.z() * vertex.z()));
            lowest = Math.min(lowest, vertex.y());
            highest = Math.max(highest, vertex.y());
        }
    }
}
