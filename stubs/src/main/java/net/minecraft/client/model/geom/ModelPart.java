// Stand-in for Minecraft's ModelPart: a posed node of boxes and named children, drawn through a PoseStack.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot, xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    public void setInitialPose(PartPose pose) {
        initialPose = pose;
        loadPose(pose);
    }

    public void loadPose(PartPose pose) {
        x = pose.x();
        y = pose.y();
        z = pose.z();
        xRot = pose.xRot();
        yRot = pose.yRot();
        zRot = pose.zRot();
        xScale = yScale = zScale = 1.0F;
    }

    public void resetPose() {
        loadPose(initialPose);
    }

    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1 || yScale != 1 || zScale != 1) pose.scale(xScale, yScale, zScale);
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) return;
        pose.pushPose();
        translateAndRotate(pose);
        for (Cube cube : cubes) cube.compile(pose.last().pose(), buffer, light, overlay, color);
        for (ModelPart child : children.values()) child.render(pose, buffer, light, overlay, color);
        pose.popPose();
    }

    /** A box in model units (1/16 block): six faces of four vertices each. */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ, float u, float v) {
        private static final Vector3f[] NORMALS = {new Vector3f(0, -1, 0), new Vector3f(0, 1, 0), new Vector3f(0, 0, -1),
                new Vector3f(0, 0, 1), new Vector3f(-1, 0, 0), new Vector3f(1, 0, 0)};

        public void compile(Matrix4f matrix, VertexConsumer buffer, int light, int overlay, int color) {
            for (Vector3f normal : NORMALS) {
                for (int corner = 0; corner < 4; corner++) {
                    float[] p = corner(normal, corner);
                    Vector4f at = matrix.transform(new Vector4f(p[0] / 16.0F, p[1] / 16.0F, p[2] / 16.0F, 1.0F));
                    // Every vertex gets the cube's raw texture offset and the face normal
                    // untransformed, unlike Minecraft, which gives each corner its own UV over the
                    // texture size and turns normals by the pose.
                    buffer.addVertex(at.x, at.y, at.z, color, u, v, overlay, light, normal.x, normal.y, normal.z);
                }
            }
        }

        private float[] corner(Vector3f normal, int corner) {
            boolean a = (corner & 1) != 0, b = (corner & 2) != 0;
            // Corners come in bit order, for example on the +x face 0 is (maxX, minY, minZ), 1
            // sets maxY, 2 sets maxZ and 3 sets both, rather than going round the quad as in
            // Minecraft.
            if (normal.x != 0) return new float[] {normal.x < 0 ? minX : maxX, a ? maxY : minY, b ? maxZ : minZ};
            if (normal.y != 0) return new float[] {a ? maxX : minX, normal.y < 0 ? minY : maxY, b ? maxZ : minZ};
            return new float[] {a ? maxX : minX, b ? maxY : minY, normal.z < 0 ? minZ : maxZ};
        }
    }
}
