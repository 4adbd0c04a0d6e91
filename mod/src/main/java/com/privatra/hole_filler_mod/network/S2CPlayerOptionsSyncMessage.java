/*
 * Sends a player's option data from server to client and installs it in LocalPlayerOptions.
 * Encoding is left to PlayerOptionData: write calls WriteToBuffer and the buffer constructor calls
 * FromBuffer, so the two must handle the same fields in the same order.
 */
package com.privatra.hole_filler_mod.network;

import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.data_types.PlayerOptionData;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;

public class S2CPlayerOptionsSyncMessage implements CustomPacketPayload {
    public static  final Type<S2CPlayerOptionsSyncMessage> Type = new Type<>(
            ResourceLocation.fromNamespaceAndPath("hole_filler_mod", "player_options_sync")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, S2CPlayerOptionsSyncMessage> CODEC = CustomPacketPayload.codec(
            S2CPlayerOptionsSyncMessage::write, S2CPlayerOptionsSyncMessage::new);

    PlayerOptionData data;

    public S2CPlayerOptionsSyncMessage(PlayerOptionData data) {
        this.data = data;
    }

    public S2CPlayerOptionsSyncMessage(RegistryFriendlyByteBuf registryFriendlyByteBuf){
        this.data = PlayerOptionData.FromBuffer(registryFriendlyByteBuf);
    }

    /**
     * Takes the data from the received message and applies it only when the context reports the
     * client environment, so a receipt on the server changes nothing.
     */
    public S2CPlayerOptionsSyncMessage(Object message, NetworkManager.PacketContext context) {
        S2CPlayerOptionsSyncMessage optionsSyncMessage = (S2CPlayerOptionsSyncMessage) message;
        PlayerOptionData receivedData = optionsSyncMessage.data;

        if (context.getEnv() == Dist.CLIENT) {
            LocalPlayerOptions.SetData(receivedData);
        }
    }

    /**
     * data must be non-null here, since it is dereferenced directly.
     */
    public void write(RegistryFriendlyByteBuf buffer) {
        data.WriteToBuffer(buffer);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return Type;
    }
}
