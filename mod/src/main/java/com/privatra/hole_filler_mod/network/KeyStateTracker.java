/*
 * Keeps each player's last reported control-key state in a static map keyed by UUID; unknown or
 * cleared players read as not pressed, and a later report overwrites the earlier one.
 */
package com.privatra.hole_filler_mod.network;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class KeyStateTracker {
    private static final HashMap<UUID, Boolean> keyStates = new HashMap<>();

    public static void setKeyState(Player player, boolean isDown) {
        keyStates.put(player.getUUID(), isDown);
    }

    public static boolean isKeyDown(Player player) {
        return keyStates.getOrDefault(player.getUUID(), false);
    }

    public static void clearKeyState(Player player) {
        keyStates.remove(player.getUUID());
    }
}
