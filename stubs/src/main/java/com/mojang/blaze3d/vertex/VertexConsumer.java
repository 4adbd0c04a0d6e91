// Stand-in for the game's vertex sink: it records each vertex at its world position instead of drawing it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class VertexConsumer {
    public final List<Vec3> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(pose.toWorld(x, y, z, Minecraft.getInstance().gameRenderer.getMainCamera().getPosition()));
        return this;
    }

    /**
     * These four ignore their argument; the game's sink keeps it.
     */
    public VertexConsumer setColor(int r, int g, int b, int a) { return this; }

    public VertexConsumer setNormal(float x, float y, float z) { return this; }

    public VertexConsumer setLight(int light) { return this; }

    public VertexConsumer setLineWidth(float width) { return this; }
}
