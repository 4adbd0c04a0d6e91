// Stand-in for the game's saved data type: its id, how a new one is made and its codec.
package net.minecraft.world.level.saveddata;

import java.util.function.Function;

import com.mojang.serialization.Codec;

import net.minecraft.util.datafix.DataFixTypes;

public record SavedDataType<T extends SavedData>(String id, Function<SavedData.Context, T> constructor,
        Function<SavedData.Context, Codec<T>> codec, DataFixTypes dataFixType) {
}
