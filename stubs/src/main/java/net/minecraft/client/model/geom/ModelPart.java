// Stand-in for the host type net.minecraft.client.model.geom.ModelPart: boxes and children at an offset.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.Consumer;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class ModelPart {
    public record Cube(float x0, float y0, float z0, float x1, float y1, float z1) {}

    public float x, y, z;
    private final List<Cube> cubes;
    private final List<ModelPart> children;

    public ModelPart(List<Cube> cubes, List<ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void getExtentsForGui(PoseStack pose, Consumer<Vector3fc> consumer) {
        PoseStack moved = new PoseStack();
        // This stub offsets by the raw x, y, z with no rotation or scale, while Minecraft rotates,
        // scales and works in sixteenths.
        moved.pose.set(pose.pose).translate(x, y, z);
        for (Cube c : cubes) {
            for (int i = 0; i < 8; i++) {
                consumer.accept(moved.pose.transformPosition(new Vector3f(i % 2 < 1 ? c.x0 : c.x1,
                        i % 4 < 2 ? c.y0 : c.y1, i < 4 ? c.z0 : c.z1)));
            }
        }
        children.forEach(child -> child.getExtentsForGui(moved, consumer));
    }
}
