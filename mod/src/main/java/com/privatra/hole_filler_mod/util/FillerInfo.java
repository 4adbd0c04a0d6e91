package com.privatra.hole_filler_mod.util;

import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data_types.FillerType;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Colour codes, items and types of the fillers. ModItems.Throwables() lists the filler items in
 * FillerType order.
 */
public class FillerInfo {

    /**
     * Section-sign colour codes for chat text. The switch has no default, so adding a FillerType
     * does not compile until it gets a colour.
     */
    public static String GetColor(FillerType type) {
        return switch (type) {
            case Basic -> "§6";
            case Choice -> "§b";
            case Smart -> "§d";
            case Water -> "§9";
            case Lava -> "§c";
            case Light -> "§e";
            case Dark -> "§8";
            case Slice -> "§3";
        };
    }

    /**
     * White for anything that is not a filler.
     */
    public static String GetColor(Item item) {
        FillerType type = GetFillerType(item);
        return type == null ? "§f" : GetColor(type);
    }

    /**
     * Null for anything that is not a filler.
     */
    public static FillerType GetFillerType(Item item) {
        int index = ModItems.Throwables().indexOf(item);
        // Relies on Throwables() and FillerType.values() having the same order and the same
        // length.
        return index < 0 ? null : FillerType.values()[index];
    }

    public static ItemStack GetStack(FillerType type) {
        // Uses the same ordering rule as GetFillerType, by ordinal.
        return new ItemStack(ModItems.Throwables().get(type.ordinal()));
    }
}
