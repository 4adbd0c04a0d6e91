// Stand-in for the game's pose stack (on JOML).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose))); }

    public void popPose() { poses.pop(); }

    public Pose last() { return poses.peek(); }

    public void translate(double x, double y, double z) { last().pose.translate((float) x, (float) y, (float) z); }

    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); }

    public void mulPose(Quaternionf rotation) { last().pose.rotate(rotation); }

    /**
     * Holds no normal matrix, unlike the game's Pose, whose rotations and scales update one.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f pose() { return pose; }

        /** Where a point given in this pose lands: camera-relative in the world, so the camera is added back. */
        public Vec3 toWorld(float x, float y, float z, Vec3 camera) {
            Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
            return camera.add(p.x, p.y, p.z);
        }

        /** The world cell whose block is drawn here: the centre of the unit cube, which a centred scale keeps. */
        public BlockPos cell(Vec3 camera) {
            Vec3 c = toWorld(0.5f, 0.5f, 0.5f, camera);
            return BlockPos.containing(c.x, c.y, c.z);
        }
    }
}
