// Stand-in for the game's buffers by render type; what a batch ends with stays readable as drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.Vec3;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> building = new LinkedHashMap<>();
        /** The vertices drawn this frame, by render type. */
        public final Map<RenderType, List<Vec3>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) { return building.computeIfAbsent(type, t -> new VertexConsumer()); }

        /** Draws what was written: the vertices move to drawn. */
        public void endBatch() {
            // Vertices are kept in drawn, not sent to the GPU.
            building.forEach((type, consumer) -> drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(consumer.vertices));
            building.clear();
        }
    }
}
