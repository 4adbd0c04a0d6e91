// Stand-in for the game's vertex sink: it records each vertex at its world position instead of drawing it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new Vertex(pose.toWorld(x, y, z, Minecraft.getInstance().gameRenderer.getMainCamera().getPosition())));
        return this;
    }

    public VertexConsumer setColor(int r, int g, int b, int a) {
        last().color = a << 24 | r << 16 | g << 8 | b;
        return this;
    }

    public VertexConsumer setNormal(float x, float y, float z) {
        last().normal = new Vec3(x, y, z);
        return this;
    }

    public VertexConsumer setLight(int light) {
        last().light = light;
        return this;
    }

    public VertexConsumer setLineWidth(float width) {
        last().lineWidth = width;
        return this;
    }

    private Vertex last() { return vertices.get(vertices.size() - 1); }

    /** A recorded vertex: world position and the attributes set on it (color as ARGB). */
    public static final class Vertex {
        public final Vec3 pos;
        public int color = -1;
        public Vec3 normal = Vec3.ZERO;
        public int light;
        public float lineWidth;

        Vertex(Vec3 pos) { this.pos = pos; }

        @Override
        public String toString() { return "Vertex" + pos; }
    }
}
