package com.privatra.hole_filler_mod.client;

import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.PlayerOptionData;
import com.privatra.hole_filler_mod.data_types.PlayerOptionsPushData;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsBase;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsPlacer;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsWithBlock;
import com.privatra.hole_filler_mod.network.C2SPlayerOptionsPushMessage;

import dev.architectury.networking.NetworkManager;

import net.minecraft.world.level.block.Block;

/**
 * The client's copy of the local player's options. It starts at the defaults, is replaced by the
 * server's copy on sync, and each change is pushed back to the server.
 */
public class LocalPlayerOptions {
    static PlayerOptionData data = new PlayerOptionData();

    /**
     * The stored object itself, so screens can change its fields before pushing.
     */
    public static FillerOptionsBase Get(FillerType type) {
        return data.GetByType(type);
    }

    public static void SetData(PlayerOptionData newData) {
        // Replaces the whole object, so a FillerOptionsBase taken from Get before a sync no longer
        // belongs to data.
        data = newData;
    }

    public static void SetCharge(int charge) {
        // Local only; the charge is never pushed to the server.
        data.makerCharge = charge;
    }

    public static void Push(FillerType type) {
        // Sends all saved options of that type, not only the field just changed.
        NetworkManager.sendToServer(new C2SPlayerOptionsPushMessage(new PlayerOptionsPushData(type, Get(type).Save())));
    }

    public static void PushDiameter(FillerType type, int diameter) {
        Get(type).diameter = diameter;
        Push(type);
    }

    public static void PushVolume(FillerType type, int volume) {
        Get(type).volume = volume;
        Push(type);
    }

    /**
     * type must have FillerOptionsPlacer options, or the cast throws ClassCastException before
     * anything is pushed.
     */
    public static void PushUndoTimer(FillerType type, int undoTimer) {
        ((FillerOptionsPlacer) Get(type)).undoTimer = undoTimer;
        Push(type);
    }

    public static void PushMinFillSpeed(FillerType type, int fillSpeed) {
        ((FillerOptionsPlacer) Get(type)).fillSpeed = fillSpeed;
        Push(type);
    }

    /**
     * type must have FillerOptionsWithBlock options, or the cast throws before the push.
     */
    public static void PushBlock(FillerType type, Block block) {
        ((FillerOptionsWithBlock) Get(type)).block = block;
        Push(type);
    }
}
