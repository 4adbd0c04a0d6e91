/*
 * Sends the server's config values to the client, where HfmConfig.SetServerData stores them.
 * ServerConfigData does the encoding, with WriteToBuffer on send and FromBuffer on receipt, and
 * the two must agree field for field and in order.
 */
package com.privatra.hole_filler_mod.network;

import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.config.ServerConfigData;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;

public class S2CServerConfigSyncMessage implements CustomPacketPayload {
    /**
     * The path under the hole_filler_mod namespace identifies this payload on the wire, so it must
     * differ from the ids of the other messages.
     */
    public static final Type<S2CServerConfigSyncMessage> Type = new Type<>(
            ResourceLocation.fromNamespaceAndPath("hole_filler_mod", "server_config_sync")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, S2CServerConfigSyncMessage> CODEC = CustomPacketPayload.codec(
            S2CServerConfigSyncMessage::write, S2CServerConfigSyncMessage::new);

    ServerConfigData data;

    public S2CServerConfigSyncMessage(ServerConfigData data) {
        this.data = data;
    }

    public S2CServerConfigSyncMessage(RegistryFriendlyByteBuf registryFriendlyByteBuf){
        this.data = ServerConfigData.FromBuffer(registryFriendlyByteBuf);
    }

    /**
     * Reads the received message's data and applies it only in the client environment; on the
     * server the message has no effect.
     */
    public S2CServerConfigSyncMessage(Object message, NetworkManager.PacketContext context) {
        S2CServerConfigSyncMessage configSyncMessage = (S2CServerConfigSyncMessage) message;
        ServerConfigData receivedData = configSyncMessage.data;

        if (context.getEnv() == Dist.CLIENT) {
            HfmConfig.SetServerData(receivedData);
        }
    }

    /**
     * data must be non-null when sending, since it is dereferenced directly.
     */
    public void write(RegistryFriendlyByteBuf buffer) {
        data.WriteToBuffer(buffer);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return Type;
    }
}
