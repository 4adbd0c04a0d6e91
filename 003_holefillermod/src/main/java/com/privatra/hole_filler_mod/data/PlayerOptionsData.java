package com.privatra.hole_filler_mod.data;

import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.PlayerOptionData;
import com.privatra.hole_filler_mod.data_types.PlayerOptionsPushData;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsBase;
import com.privatra.hole_filler_mod.network.S2CMakerChargeSync;
import com.privatra.hole_filler_mod.network.S2CPlayerOptionsSyncMessage;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.networking.NetworkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Per-world saved data holding each player's options, keyed by UUID and stored through CODEC.
 */
public class PlayerOptionsData extends SavedData {
    public static final String DATA_NAME = "hole_filler_mod_player_options_data";
    private Map<UUID, PlayerOptionData> playerOptions = new HashMap<>();
    public Map<UUID, PlayerOptionData> getPlayerOptions() {
        return playerOptions;
    }
    public static final Codec<PlayerOptionsData> CODEC = RecordCodecBuilder.create(t -> t.group(
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, PlayerOptionData.CODEC).fieldOf("PlayerOptions").forGetter(PlayerOptionsData::getPlayerOptions)
    ).apply(t, PlayerOptionsData::new));

    /**
     * computeIfAbsent builds an empty instance with the no-argument constructor when nothing is
     * saved yet, otherwise decodes with CODEC.
     */
    public static final SavedDataType<PlayerOptionsData> TYPE = new SavedDataType<>(
            Identifier.withDefaultNamespace(DATA_NAME),
            PlayerOptionsData::new,
            CODEC,
            DataFixTypes.OPTIONS
    );

    /**
     * Copied into a HashMap so GetOrCreate can add entries whatever map the codec hands over.
     */
    public PlayerOptionsData(Map<UUID, PlayerOptionData> options) {
        this.playerOptions = new HashMap<>(options);
    }

    public PlayerOptionsData() {
        this.playerOptions = new HashMap<>();
    }

    /**
     * Returns null for a client level; GetFor and SetDirty dereference the result, so they must be
     * given server levels.
     */
    public static PlayerOptionsData get(Level world) {
        // this will only work on the server
        if (world instanceof ServerLevel)
            return ((ServerLevel) world).getDataStorage().computeIfAbsent(TYPE);

        return null;
    }

    public static PlayerOptionsData create() {
        return new PlayerOptionsData();
    }

    /**
     * The first lookup for a player creates their entry and marks the data dirty.
     */
    public static PlayerOptionData GetFor(ServerPlayer player) {
        PlayerOptionsData controller = get(player.level());
        return controller.GetOrCreate(player.getUUID());
    }

    public static FillerOptionsBase GetOptionsFor(Player player, FillerType type) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);

            return data.GetByType(type);
        }
        return null;
    }

    PlayerOptionData GetOrCreate(UUID uuid) {
        if (playerOptions.containsKey(uuid)) {
            return playerOptions.get(uuid);
        } else {
            PlayerOptionData data = new PlayerOptionData();
            playerOptions.put(uuid, data);
            // Marked dirty so a newly created entry is saved even if never changed.
            setDirty();
            return data;
        }
    }

    static void SetDirty(Level level) {
        PlayerOptionsData data = get(level);
        data.setDirty();
    }

    /**
     * All setters act only for server players and mark the data dirty so the change is saved.
     */
    public static void SetShowParticlesFromClient(Player player, boolean newVal) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);
            data.showParticles = newVal;
            SetDirty(player.level());
        }
    }

    /**
     * Stores the pushed options without sending anything back to the player.
     */
    public static void SetTypeFromClient(Player player, PlayerOptionsPushData pushData) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);

            data.GetByType(pushData.type).Load(pushData.data);
            SetDirty(player.level());
        }
    }

    /**
     * Unlike SetTypeFromClient, this sends the player's full options to their client after storing
     * the change.
     */
    public static void SetTypeFromServer(Player player, PlayerOptionsPushData pushData) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);

            data.GetByType(pushData.type).Load(pushData.data);
            SetDirty(player.level());

            S2CPlayerOptionsSyncMessage message = new S2CPlayerOptionsSyncMessage(data);
            NetworkManager.sendToPlayer(sPlayer, message);
        }
    }

    /**
     * The new charge is stored and also sent to the player's client.
     */
    public static void SetCharge(Player player, int newVal) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);
            data.makerCharge = newVal;
            SetDirty(player.level());

            S2CMakerChargeSync message = new S2CMakerChargeSync(newVal);
            NetworkManager.sendToPlayer(sPlayer, message);
        }
    }

    /**
     * Non-server players always read 0 here and false from GetParticles.
     */
    public static int GetCharge(Player player) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);

            return data.makerCharge;
        }
        return 0;
    }

    public static boolean GetParticles(Player player) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);

            return data.showParticles;
        }
        return false;
    }
}
