/*
 * Keeps one options object per FillerType in an EnumMap, filled in the constructor so every type
 * has an entry. Save writes the two scalars and each type's options under its enum name. Load
 * builds a fresh default instance and overlays whatever the tag holds, so missing keys keep their
 * defaults. CODEC and both buffer methods go through this same Save and Load pair.
 */
package com.privatra.hole_filler_mod.data_types;

import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsBase;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsPlacer;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsSmart;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsWithBlock;
import com.mojang.serialization.Codec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * One player's options: a set of filler options per type, the particle wish and the hole maker's
 * charge. The same tag form serves saving, the codec and the network.
 */
public class PlayerOptionData {
    public boolean showParticles = false;
    public int makerCharge = 0;
    private final Map<FillerType, FillerOptionsBase> options = new EnumMap<>(FillerType.class);

    public static final Codec<PlayerOptionData> CODEC = CompoundTag.CODEC.xmap(PlayerOptionData::Load, data -> {
        CompoundTag tag = new CompoundTag();
        data.Save(tag);
        return tag;
    });

    public PlayerOptionData() {
        for (FillerType type : FillerType.values()) {
            // Choice and Slice get options with a block, and Smart gets its own kind. The other
            // five types get placer options.
            options.put(type, switch (type) {
                case Choice, Slice -> new FillerOptionsWithBlock();
                case Smart -> new FillerOptionsSmart();
                default -> new FillerOptionsPlacer();
            });
        }
    }

    /**
     * Returns the stored object itself, so callers can load into it.
     */
    public FillerOptionsBase GetByType(FillerType type) {
        return options.get(type);
    }

    public void Save(CompoundTag tag) {
        tag.putBoolean("showParticles", showParticles);
        tag.putInt("makerCharge", makerCharge);
        for (FillerType type : FillerType.values()) {
            // Keys are enum names, so Water saves under "Water". Renaming a constant would make
            // Load skip its saved options and keep the defaults.
            tag.put(type.name(), options.get(type).Save());
        }
    }

    private static PlayerOptionData Load(CompoundTag tag) {
        PlayerOptionData data = new PlayerOptionData();
        // Absent scalars fall back to the same values as the field initialisers, false and 0.
        data.showParticles = tag.getBoolean("showParticles").orElse(false);
        data.makerCharge = tag.getInt("makerCharge").orElse(0);
        for (FillerType type : FillerType.values()) {
            tag.getCompound(type.name()).ifPresent(t -> data.options.get(type).Load(t));
        }
        return data;
    }

    public static PlayerOptionData FromBuffer(RegistryFriendlyByteBuf buffer) {
        return Load(buffer.readNbt());
    }

    public void WriteToBuffer(RegistryFriendlyByteBuf buffer) {
        CompoundTag tag = new CompoundTag();
        Save(tag);
        buffer.writeNbt(tag);
    }
}
