/*
 * Sends a list of integer block positions from server to client and hands them to
 * ClientEvents.SpawnParticles on receipt. Each position travels as a Vec3 of three doubles, and
 * the reader decodes until the buffer is empty, so the payload carries no count.
 */
package com.privatra.hole_filler_mod.network;

import com.privatra.hole_filler_mod.client.ClientEvents;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Vec3i;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class S2CParticleRequest implements CustomPacketPayload {
    public static final Type<S2CParticleRequest> Type = new Type<>(
            ResourceLocation.fromNamespaceAndPath("hole_filler_mod", "particle_request")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, S2CParticleRequest> CODEC = CustomPacketPayload.codec(
            S2CParticleRequest::write, S2CParticleRequest::new);

    List<Vec3i> data = new ArrayList<>();

    public S2CParticleRequest(List<Vec3i> data) {
        this.data = data;
    }

    public S2CParticleRequest(RegistryFriendlyByteBuf registryFriendlyByteBuf){
        data = new ArrayList<>();
        // With no count prefix, the positions must be the only content of the payload; an empty
        // list writes nothing and reads back as an empty list.
        while(registryFriendlyByteBuf.isReadable()){
            Vec3 v3 = registryFriendlyByteBuf.readVec3();
            // The cast truncates toward zero, which is exact here because the doubles came from
            // ints: (3, -2, 5) goes out as 3.0, -2.0, 5.0 and returns as (3, -2, 5).
            Vec3i v = new Vec3i((int)v3.x(), (int)v3.y(), (int)v3.z());
            data.add(v);
        }
    }

    /**
     * Passes the received message's list, not this instance's empty one, to the spawner.
     */
    public S2CParticleRequest(Object message, NetworkManager.PacketContext context) {
        S2CParticleRequest particleRequest = (S2CParticleRequest) message;
        List<Vec3i> receivedData = particleRequest.data;

        ClientEvents.SpawnParticles(receivedData);
    }

    public void write(RegistryFriendlyByteBuf buffer) {
        data.forEach(v -> {
            Vec3 v3 = new Vec3(v.getX(), v.getY(), v.getZ());
            buffer.writeVec3(v3);
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return Type;
    }
}
