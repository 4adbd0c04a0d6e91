/*
 * Keeps each player's options, keyed by UUID, as world saved data so they persist with the save,
 * and offers static helpers that server-side code calls with a Player. The helpers resolve the
 * ServerPlayer's level to this data through get, then fetch or create that player's
 * PlayerOptionData. The setters change it in place and mark the data dirty so the next save writes
 * it. Some setters also push the new state to that player's client with a network message. A
 * non-server Player makes the setters do nothing and the getters return defaults.
 */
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class PlayerOptionsData extends SavedData {
    public static final String DATA_NAME = "hole_filler_mod_player_options_data";
    /**
     * Mutable map from player UUID to that player's options; GetOrCreate adds entries lazily on
     * first access.
     */
    private Map<UUID,PlayerOptionData> playerOptions = new HashMap<>();

    /**
     * Factory handed to TYPE for when no saved copy exists yet; the context is ignored.
     */
    private static PlayerOptionsData create(Context c) {
        return new PlayerOptionsData();
    }

    private static Codec<PlayerOptionsData> makeCodec(Context c) {
        return CODEC;
    }

    public Map<UUID,PlayerOptionData> getPlayerOptions() {
        return playerOptions;
    }

    /**
     * Stores the map under "PlayerOptions", writing each UUID in its string form; decoding goes
     * through the map constructor.
     */
    public static final Codec<PlayerOptionsData> CODEC = RecordCodecBuilder
			.create(i -> i.group(
                    Codec.unboundedMap(UUIDUtil.STRING_CODEC, PlayerOptionData.CODEC).fieldOf("PlayerOptions").forGetter(PlayerOptionsData::getPlayerOptions)
                )
                .apply(i, PlayerOptionsData::new));

    /**
     * Copies the decoded map into this object's own HashMap, so later puts from GetOrCreate act on
     * a mutable map.
     */
    public PlayerOptionsData(Map<UUID,PlayerOptionData> playerOptions) {
        this.playerOptions = new HashMap<>(playerOptions);
    }
    
    public PlayerOptionsData() {
        this.playerOptions = new HashMap<>();
    }

    /**
     * Loads or creates the shared instance from the server level's data storage; client levels get
     * null, so callers must pass server levels.
     */
    public static PlayerOptionsData get(Level world) {
        if (world instanceof ServerLevel) {
            return ((ServerLevel) world).getDataStorage().computeIfAbsent(TYPE);
        }
        return null;
    }

    public static PlayerOptionsData create() {
        return new PlayerOptionsData();
    }

    /**
     * Ties the storage name to the factory and codec: computeIfAbsent in get decodes the saved
     * copy when one exists, and otherwise calls create.
     */
    public static final SavedDataType<PlayerOptionsData> TYPE = new SavedDataType<>(
        DATA_NAME,
        PlayerOptionsData::create,
        PlayerOptionsData::makeCodec,
        DataFixTypes.OPTIONS
    );

    /**
     * A ServerPlayer's level is a ServerLevel, so get does not return null on this path.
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
    
    /**
     * Returns the existing entry, or inserts a default PlayerOptionData and marks dirty so the new
     * entry reaches the save even if the caller changes nothing.
     */
    PlayerOptionData GetOrCreate(UUID uuid) {
        if (playerOptions.containsKey(uuid)) {
            return playerOptions.get(uuid);
        }

        PlayerOptionData data = new PlayerOptionData();
        playerOptions.put(uuid, data);
        setDirty();
        return data;
    }

    /**
     * Marks the level's instance dirty after an in-place change to a PlayerOptionData; without it
     * the change would stay in memory only.
     */
    static void SetDirty(Level level) {
        PlayerOptionsData data = get(level);
        data.setDirty();
    }

    public static void SetShowParticlesFromClient(Player player, boolean newVal) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);
            data.showParticles = newVal;
            SetDirty(player.level());
        }
        
    }
    
    /**
     * Overwrites the options of pushData.type from pushData.data; nothing is sent back to the
     * client.
     */
    public static void SetTypeFromClient(Player player, PlayerOptionsPushData pushData) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);
            data.GetByType(pushData.type).Load(pushData.data);
            SetDirty(player.level());
        }
    }
    
    /**
     * Makes the same update as SetTypeFromClient, then sends the player's whole PlayerOptionData
     * to that client so its copy matches the server.
     */
    public static void SetTypeFromServer(Player player, PlayerOptionsPushData pushData) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);
            data.GetByType(pushData.type).Load(pushData.data);
            SetDirty(player.level());

            // Sync to client
            {
                S2CPlayerOptionsSyncMessage message = new S2CPlayerOptionsSyncMessage(data);
                NetworkManager.sendToPlayer(sPlayer, message);
            }
        }
    }

    /**
     * Stores newVal unchanged and sends only the charge value to the client.
     */
    public static void SetCharge(Player player, int newVal) {
        if (player instanceof ServerPlayer sPlayer) {
            PlayerOptionData data = GetFor(sPlayer);
            data.makerCharge = newVal;
            SetDirty(player.level());
            
            // Server -> Client message
            {
                S2CMakerChargeSync message = new S2CMakerChargeSync(newVal);
                NetworkManager.sendToPlayer(sPlayer, message);
            }
        }
        
    }

    /**
     * Non-server players read 0; on the server, a first read creates a default entry through
     * GetOrCreate.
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
