package com.privatra.hole_filler_mod;

import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.core.ModItemEntities;
import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.core.ModMenus;
import com.privatra.hole_filler_mod.core.ModTabs;
import com.privatra.hole_filler_mod.core.ModTiles;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.network.HfmNetwork;
import com.privatra.hole_filler_mod.network.KeyStateTracker;
import com.privatra.hole_filler_mod.network.S2CPlayerOptionsSyncMessage;
import com.privatra.hole_filler_mod.network.S2CServerConfigSyncMessage;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point of the mod, run from the mod constructor on both sides.
 */
public class HFM {
    /**
     * The logger name is the mod id, the same string used as the resource namespace.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("hole_filler_mod");

    /**
     * Debug trace; throw logs go through LOGGER.info instead.
     */
    public static void Log(String message) {
        // Debug messages appear only when this logger is set to debug level.
        LOGGER.debug(message);
    }

    public static void Init() {
        // No side check: the integrated server runs in the client environment and reads the server
        // config too.
        HfmConfig.CreateServerFile();
        HfmConfig.LoadServerData();

        // Blocks first, because item and block entity suppliers resolve blocks.
        ModBlocks.BLOCKS.register();
        // Item registration follows tab registration here, and item suppliers may resolve blocks,
        // so blocks go first.
        ModTabs.TABS.register();
        ModItems.ITEMS.register();
        ModTiles.TILES.register();
        ModItemEntities.ITEM_ENTITIES.register();
        ModMenus.MENUS.register();

        HfmNetwork.Init();

        // A joining player gets the server's limits and his own options.
        PlayerEvent.PLAYER_JOIN.register(player -> {
            // Both are sent on every join, so a client always gets the current values.
            NetworkManager.sendToPlayer(player, new S2CServerConfigSyncMessage(HfmConfig.GetServerData()));
            NetworkManager.sendToPlayer(player, new S2CPlayerOptionsSyncMessage(PlayerOptionsData.GetFor(player)));
        });
        // Otherwise a player who quits holding Control would rejoin with Control down.
        PlayerEvent.PLAYER_QUIT.register(KeyStateTracker::clearKeyState);
    }
}
