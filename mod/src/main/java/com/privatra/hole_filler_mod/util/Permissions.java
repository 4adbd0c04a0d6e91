/*
 * Turns entries of the server config's blacklist into yes-or-no answers. Entry maps a filler type
 * to its IntValue, and Allowed weighs that entry against the player's permission level. The public
 * checks combine the two. The blacklist is fetched through HfmConfig on each call, so nothing is
 * cached here.
 */
package com.privatra.hole_filler_mod.util;

import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.config.IntValue;
import com.privatra.hole_filler_mod.config.ServerConfigData;
import com.privatra.hole_filler_mod.data_types.FillerType;

import net.minecraft.world.entity.player.Player;

/**
 * Reads the server's blacklist: -1 disables an item for everyone, 0 allows it to all, 1 keeps it
 * for operators (permission level 2). A config without a blacklist allows everything.
 */
public class Permissions {
    static final int OPERATOR_LEVEL = 2;

    public static boolean EnabledFor(Player player, FillerType type) {
        return Allowed(player, Entry(type));
    }

    /**
     * Asks about no player: true only when the entry is exactly -1, so an operator-only entry
     * counts as enabled here.
     */
    public static boolean IsDisabledFor(FillerType type) {
        IntValue entry = Entry(type);
        return entry != null && entry.value == -1;
    }

    public static boolean InvSyncEnabledFor(Player player) {
        ServerConfigData.ServerEnforced.Blacklist blacklist = Blacklist();
        return Allowed(player, blacklist == null ? null : blacklist.inventory_sync);
    }

    public static boolean MakerEnabledFor(Player player) {
        ServerConfigData.ServerEnforced.Blacklist blacklist = Blacklist();
        return Allowed(player, blacklist == null ? null : blacklist.hole_maker);
    }

    /**
     * Any negative value denies, not just -1, and any positive value, not just 1, asks for
     * operator level; a null player never passes that check.
     */
    static boolean Allowed(Player player, IntValue entry) {
        if (entry == null || entry.value == 0) {
            return true;
        }
        if (entry.value < 0) {
            return false;
        }
        return player != null && player.hasPermissions(OPERATOR_LEVEL);
    }

    static ServerConfigData.ServerEnforced.Blacklist Blacklist() {
        return HfmConfig.GetServerData().server_enforced.blacklist;
    }

    static IntValue Entry(FillerType type) {
        ServerConfigData.ServerEnforced.Blacklist blacklist = Blacklist();
        if (blacklist == null) {
            return null;
        }
        return switch (type) {
            case Basic -> blacklist.hf;
            case Choice -> blacklist.hf_choice;
            case Slice -> blacklist.hf_choice_slice;
            case Smart -> blacklist.hf_smart;
            case Water -> blacklist.hf_water;
            case Lava -> blacklist.hf_lava;
            // Light and Dark read one shared entry, so a setting for one applies to both.
            case Light, Dark -> blacklist.hf_light_and_dark;
        };
    }
}
