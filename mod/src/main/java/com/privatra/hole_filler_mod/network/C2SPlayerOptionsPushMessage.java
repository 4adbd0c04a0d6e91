package com.privatra.hole_filler_mod.network;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.PlayerOptionsPushData;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/**
 * Carries one filler type's options from the client's settings to the server's stored copy. The
 * server stores them as sent and sends nothing back.
 */
public class C2SPlayerOptionsPushMessage implements CustomPacketPayload {
    PlayerOptionsPushData data;

    public static final Type<C2SPlayerOptionsPushMessage> Type = new Type<>(
            H.ResLoc("player_to_server_options_push")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, C2SPlayerOptionsPushMessage> CODEC = CustomPacketPayload.codec(
            C2SPlayerOptionsPushMessage::write, C2SPlayerOptionsPushMessage::new);

    public C2SPlayerOptionsPushMessage(PlayerOptionsPushData data) {
        this.data = data;
    }

    /**
     * Reads the type, then the options tag, as write puts them.
     */
    public C2SPlayerOptionsPushMessage(RegistryFriendlyByteBuf registryFriendlyByteBuf){
        // The enum travels as its ordinal, so FillerType must list its constants in the same order
        // on client and server.
        FillerType type = registryFriendlyByteBuf.readEnum(FillerType.class);
        this.data = new PlayerOptionsPushData(type, registryFriendlyByteBuf.readNbt());
    }

    /**
     * This constructor is the receive handler; the instance it builds is not used.
     */
    public C2SPlayerOptionsPushMessage(Object message, NetworkManager.PacketContext context) {
        C2SPlayerOptionsPushMessage pushMessage = (C2SPlayerOptionsPushMessage) message;

        Player player = context.getPlayer();
        // With no player in the context, the options are dropped.
        if (player != null)
            PlayerOptionsData.SetTypeFromClient(player, pushMessage.data);
    }

    public void write(RegistryFriendlyByteBuf buffer) {
        // Type first, then the tag; the buffer constructor reads them in this order.
        buffer.writeEnum(this.data.type);
        buffer.writeNbt(this.data.data);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return Type;
    }
}
