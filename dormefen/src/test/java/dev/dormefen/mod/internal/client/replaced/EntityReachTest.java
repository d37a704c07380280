/*
 * Builds one client singleton with an 854x480 window and registers a renderer per entity type on
 * its shared dispatcher, then tests EntityReach.of. A model renderer's reach comes from the model
 * measured without its walk, and that result is reused while the caller's render state comes back
 * unchanged. A renderer that submits nothing falls back to the hitbox. Each test registers its own
 * type name because the dispatcher lives across both.
 */
package dev.dormefen.mod.internal.client.replaced;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.ModelPart.Cube;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EntityReachTest {
    static EntityRenderDispatcher dispatcher;

    @BeforeAll
    static void game() {
        new Minecraft(new GameProfile(UUID.randomUUID(), "Tester"), new Window(854, 480, 2));
        dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
    }

    /** A 1x2x1 body with a leg hanging 0.5 below it that walking swings forward. */
    static final class Walker extends Model<LivingEntityRenderState> {
        final ModelPart leg;
        /**
         * Counts setupAnim runs so the caching test can prove the model was posed only once.
         */
        int calls;

        Walker(ModelPart leg) {
            // The root part is the body cube, 1 wide and deep and spanning 0 to 2 in height, with
            // the leg as its only child.
            super(new ModelPart(List.of(new Cube(-0.5F, 0, -0.5F, 0.5F, 2, 0.5F)), List.of(leg)));
            this.leg = leg;
        }

        @Override
        public void setupAnim(LivingEntityRenderState state) {
            calls++;
            leg.z = state.walkAnimationPos;
        }
    }

    static LivingEntityRenderState walking(EntityType<?> type, float walk) {
        LivingEntityRenderState state = new LivingEntityRenderState();
        state.entityType = type;
        state.boundingBoxWidth = 0.6F;
        state.boundingBoxHeight = 1.8F;
        state.ageInTicks = 7;
        state.yRot = 30;
        state.xRot = 10;
        state.walkAnimationPos = walk;
        state.walkAnimationSpeed = 1;
        return state;
    }

    @Test
    void measuresRestPoseRestoresStateAndCaches() {
        EntityType<?> type = new EntityType<>("walker");
        Walker model = new Walker(new ModelPart(List.of(new Cube(-0.25F, -0.5F, -0.25F, 0.25F, 0, 0.25F)),
                List.of()));
        dispatcher.register(type, new EntityRenderer<>(model));

        LivingEntityRenderState state = walking(type, 5);
        EntityReach reach = EntityReach.of(state, false);
        // The body's corner at (0.5, 0.5) gives sqrt(0.5) ≈ 0.707 and the leg's bottom gives -0.5;
        // posed at walk 5 the leg's corner would sit near z 5.25 and push the reach to about 5.26,
        // so the measure must ignore the walk.
        assertEquals(new EntityReach((float) Math.sqrt(0.5), -0.5F, 2), reach);
        assertEquals(List.of(7F, 30F, 10F, 5F, 1F), List.of(state.ageInTicks, state.yRot, state.xRot,
                state.walkAnimationPos, state.walkAnimationSpeed));

        // A new state of the same type with walk 9 must get the very same object without another
        // setupAnim call.
        assertSame(reach, EntityReach.of(walking(type, 9), false));
        assertEquals(1, model.calls);
    }

    @Test
    void nothingSubmittedGivesHitbox() {
        EntityType<?> type = new EntityType<>("empty");
        dispatcher.register(type, new EntityRenderer<>(null));
        EntityRenderState state = new EntityRenderState();
        state.entityType = type;
        state.boundingBoxWidth = 0.6F;
        state.boundingBoxHeight = 1.8F;
        state.ageInTicks = 3;
        // With no model the hitbox is used: a 0.6-wide box's corner lies 0.3·√2 ≈ 0.424 from its
        // centre, and its height spans 0 to 1.8.
        assertEquals(new EntityReach(0.6F / (float) Math.sqrt(2.0), 0, 1.8F), EntityReach.of(state, false));
        assertEquals(3, state.ageInTicks);
    }
}
