/*
 * Carries one boolean, the particle preference, from client to server. write puts it in the buffer
 * as a single boolean and the buffer constructor reads it back from the same place, with CODEC
 * joining the two. On receipt the (Object, PacketContext) constructor casts the decoded message
 * and stores the value for the sending player through PlayerOptionsData.
 */
package com.privatra.hole_filler_mod.network;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/**
 * Tells the server whether the player wants particles on cured blocks.
 */
public class C2SParticlesSyncMessage implements CustomPacketPayload {
    /**
     * Set by either the value constructor or the buffer constructor, and written as it stands.
     */
    boolean showParticles;

    public static final Type<C2SParticlesSyncMessage> Type = new Type<>(
            H.ResLoc("player_to_server_particles_sync")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, C2SParticlesSyncMessage> CODEC = CustomPacketPayload.codec(
            C2SParticlesSyncMessage::write, C2SParticlesSyncMessage::new);

    public C2SParticlesSyncMessage(boolean data) {
        this.showParticles = data;
    }

    public C2SParticlesSyncMessage(RegistryFriendlyByteBuf registryFriendlyByteBuf){
        this.showParticles = registryFriendlyByteBuf.readBoolean();
    }

    /**
     * This constructor is the receive handler; the instance it builds is not used.
     */
    public C2SParticlesSyncMessage(Object message, NetworkManager.PacketContext context) {
        // The cast relies on this constructor being registered together with this class's CODEC,
        // so the message it gets is one that CODEC decoded.
        C2SParticlesSyncMessage particlesSyncMessage = (C2SParticlesSyncMessage) message;

        Player player = context.getPlayer();
        // When the context has no player, the value is dropped and nothing is stored.
        if (player != null)
            PlayerOptionsData.SetShowParticlesFromClient(player, particlesSyncMessage.showParticles);
    }

    public void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeBoolean(this.showParticles);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return Type;
    }
}
