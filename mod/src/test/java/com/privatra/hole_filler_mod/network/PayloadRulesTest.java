package com.privatra.hole_filler_mod.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.config.ServerConfigData;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.PlayerOptionData;
import com.privatra.hole_filler_mod.data_types.PlayerOptionsPushData;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Every message comes out of its codec as it went in; the modifier mask keeps control only.
 */
class PayloadRulesTest {

    static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T message) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, message);
        T decoded = codec.decode(buffer);
        assertFalse(buffer.isReadable(), "the reader takes all the writer wrote");
        return decoded;
    }

    @Test
    void theModifierMaskKeepsOnlyTheControlBit() {
        assertTrue(roundTrip(C2SControlKeyMessage.CODEC, new C2SControlKeyMessage(1 | 4)).keyDown);
        assertFalse(roundTrip(C2SControlKeyMessage.CODEC, new C2SControlKeyMessage(2 | 4)).keyDown);
    }

    @Test
    void everyMessageRoundTripsThroughItsCodec() {
        assertTrue(roundTrip(C2SParticlesSyncMessage.CODEC, new C2SParticlesSyncMessage(true)).showParticles);
        assertEquals(-7, roundTrip(S2CMakerChargeSync.CODEC, new S2CMakerChargeSync(-7)).NEW_DATA);

        List<Vec3i> positions = List.of(new Vec3i(-3, 60, 12), new Vec3i(0, -64, 0));
        assertEquals(positions, roundTrip(S2CParticleRequest.CODEC, new S2CParticleRequest(positions)).NEW_DATA);

        CompoundTag options = new CompoundTag();
        options.putInt("volume", 99);
        PlayerOptionsPushData push = roundTrip(C2SPlayerOptionsPushMessage.CODEC,
                new C2SPlayerOptionsPushMessage(new PlayerOptionsPushData(FillerType.Slice, options))).data;
        assertEquals(FillerType.Slice, push.type);
        assertEquals(options, push.data);

        PlayerOptionData data = new PlayerOptionData();
        data.makerCharge = 5;
        data.GetByType(FillerType.Water).volume = 321;
        PlayerOptionData synced = roundTrip(S2CPlayerOptionsSyncMessage.CODEC, new S2CPlayerOptionsSyncMessage(data)).NEW_DATA;
        assertEquals(5, synced.makerCharge);
        assertEquals(321, synced.GetByType(FillerType.Water).volume);

        ServerConfigData config = new ServerConfigData();
        config.server_enforced.blacklist.hf_smart.value = 1;
        config.client_limiters.max_diameter.value = 40;
        ServerConfigData received = roundTrip(S2CServerConfigSyncMessage.CODEC, new S2CServerConfigSyncMessage(config)).NEW_DATA;
        assertEquals(1, received.server_enforced.blacklist.hf_smart.value);
        assertEquals(40, received.client_limiters.max_diameter.value);
    }
}
