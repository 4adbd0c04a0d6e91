/*
 * Carries the client's control-key state to the server as one boolean and records it per player in
 * KeyStateTracker. The mask constructor keeps only bit 1, the buffer constructor and write mirror
 * each other, and the two-argument constructor handles a received message.
 */
package com.privatra.hole_filler_mod.network;

import com.privatra.hole_filler_mod.H;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public class C2SControlKeyMessage implements CustomPacketPayload {
    boolean keyDown;

    public static final Type<C2SControlKeyMessage> Type = new Type<>(
            H.ResLoc("player_to_server_control_key_sync")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, C2SControlKeyMessage> CODEC = CustomPacketPayload.codec(
            C2SControlKeyMessage::write, C2SControlKeyMessage::new);

    public C2SControlKeyMessage(boolean data) {
        this.keyDown = data;
    }

    /**
     * Takes the client's modifier mask (1 control, 2 shift, 4 alt); only the control bit is kept,
     * because the server tracks control alone.
     */
    public C2SControlKeyMessage(int mask) {
        this.keyDown = (mask & 1) != 0;
    }

    public C2SControlKeyMessage(RegistryFriendlyByteBuf registryFriendlyByteBuf){
        this.keyDown = registryFriendlyByteBuf.readBoolean();
    }

    /**
     * Reads keyDown from the received message, not from this new instance, whose keyDown stays
     * false; with no player in the context the stored state is left unchanged.
     */
    public C2SControlKeyMessage(Object message, NetworkManager.PacketContext context) {
        C2SControlKeyMessage c2SControlKeyMessage = (C2SControlKeyMessage) message;
        boolean keyDown = c2SControlKeyMessage.keyDown;

        Player player = context.getPlayer();
        if (player != null)
            KeyStateTracker.setKeyState(player, keyDown);
    }

    /**
     * Must write exactly what the buffer constructor reads: one boolean and nothing else.
     */
    public void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeBoolean(this.keyDown);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return Type;
    }
}
