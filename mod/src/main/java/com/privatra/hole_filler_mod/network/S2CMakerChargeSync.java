package com.privatra.hole_filler_mod.network;

import com.privatra.hole_filler_mod.client.LocalPlayerOptions;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;

public class S2CMakerChargeSync implements CustomPacketPayload {
    public static final Type<S2CMakerChargeSync> Type = new Type<>(
            ResourceLocation.fromNamespaceAndPath("hole_filler_mod", "player_options_maker_charge_sync")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, S2CMakerChargeSync> CODEC = CustomPacketPayload.codec(
            S2CMakerChargeSync::write, S2CMakerChargeSync::new);

    int data;

    public S2CMakerChargeSync(int data) {
        this.data = data;
    }

    /**
     * Reads one int, matching write, so both must change together.
     */
    public S2CMakerChargeSync(RegistryFriendlyByteBuf registryFriendlyByteBuf){
        this.data = registryFriendlyByteBuf.readInt();
    }

    /**
     * This constructor serves as the receive handler. The charge is applied only in the client
     * environment, so a server receipt does nothing. The instance built here keeps data at 0
     * and is not used.
     */
    public S2CMakerChargeSync(Object message, NetworkManager.PacketContext context) {
        var chargeSync = (S2CMakerChargeSync) message;
        int receivedData = chargeSync.data;

        if (context.getEnv() == Dist.CLIENT) {
            LocalPlayerOptions.SetCharge(receivedData);
        }
    }

    public void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeInt(this.data);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return Type;
    }
}
