package com.privatra.hole_filler_mod.network;

import com.privatra.hole_filler_mod.H;

import dev.architectury.networking.NetworkManager;
import dev.architectury.networking.NetworkManager.Side;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Registers every message of the mod. Each message's (Object, PacketContext) constructor is its
 * receiver.
 */
public class HfmNetwork {

    /**
     * A dedicated server only declares the server-to-client messages; their receivers call client
     * code, so they are registered only where a client runs.
     */
    public static void Init() {
        // The client-to-server receivers are registered on both sides, ahead of the branch below.
        NetworkManager.registerReceiver(Side.C2S, C2SControlKeyMessage.Type, C2SControlKeyMessage.CODEC, C2SControlKeyMessage::new);
        NetworkManager.registerReceiver(Side.C2S, C2SParticlesSyncMessage.Type, C2SParticlesSyncMessage.CODEC, C2SParticlesSyncMessage::new);
        NetworkManager.registerReceiver(Side.C2S, C2SPlayerOptionsPushMessage.Type, C2SPlayerOptionsPushMessage.CODEC, C2SPlayerOptionsPushMessage::new);

        if (H.IsServer()) {
            // Type and codec only: the server encodes and sends these messages but never receives
            // them.
            NetworkManager.registerS2CPayloadType(S2CServerConfigSyncMessage.Type, S2CServerConfigSyncMessage.CODEC);
            NetworkManager.registerS2CPayloadType(S2CPlayerOptionsSyncMessage.Type, S2CPlayerOptionsSyncMessage.CODEC);
            NetworkManager.registerS2CPayloadType(S2CMakerChargeSync.Type, S2CMakerChargeSync.CODEC);
            NetworkManager.registerS2CPayloadType(S2CParticleRequest.Type, S2CParticleRequest.CODEC);
        } else {
            // On a client the same messages also get a receiver, the constructor that handles
            // them.
            NetworkManager.registerReceiver(Side.S2C, S2CServerConfigSyncMessage.Type, S2CServerConfigSyncMessage.CODEC, S2CServerConfigSyncMessage::new);
            NetworkManager.registerReceiver(Side.S2C, S2CPlayerOptionsSyncMessage.Type, S2CPlayerOptionsSyncMessage.CODEC, S2CPlayerOptionsSyncMessage::new);
            NetworkManager.registerReceiver(Side.S2C, S2CMakerChargeSync.Type, S2CMakerChargeSync.CODEC, S2CMakerChargeSync::new);
            NetworkManager.registerReceiver(Side.S2C, S2CParticleRequest.Type, S2CParticleRequest.CODEC, S2CParticleRequest::new);
        }
    }

    /**
     * Sends to the players of this level only; any other level sends nothing.
     */
    public static void SendToAllPlayers(Level level, CustomPacketPayload payload) {
        // A client-side level is not a ServerLevel, so calling this there sends nothing.
        if (level instanceof ServerLevel serverLevel) {
            NetworkManager.sendToPlayers(serverLevel.players(), payload);
        }
    }
}
