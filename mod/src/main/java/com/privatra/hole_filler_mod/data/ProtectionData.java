/*
 * Holds the world's protected areas as saved data and answers lookups by position. An area is
 * identified by its pos: AddProtectedArea replaces the first entry at the same pos or appends, so
 * entries added this way stay unique per position. The static helpers load the instance from a
 * server level through get, walk the list to the first area whose pos equals the given one, and
 * read or change it. They call setDirty when they modify something. On a non-server level get logs
 * and returns null, and each helper then returns false, 0 or nothing.
 */
package com.privatra.hole_filler_mod.data;

import com.privatra.hole_filler_mod.HFM;
import com.privatra.hole_filler_mod.data_types.ProtectedAreaInfo;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class ProtectionData extends SavedData {
    public static final String DATA_NAME = "hole_filler_mod_protection_data";
    /**
     * Public and mutable; code that edits this list directly must call setDirty itself for the
     * change to be saved.
     */
    public List<ProtectedAreaInfo> protectedAreas = new ArrayList<ProtectedAreaInfo>();

    public List<ProtectedAreaInfo> getProtectedAreas() {
        return protectedAreas;
    }

    /**
     * Stores the list under "ProtectedAreas" using ProtectedAreaInfo's codec; decoding runs the
     * list constructor.
     */
    public static final Codec<ProtectionData> CODEC = RecordCodecBuilder
			.create(i -> i.group(
                    ProtectedAreaInfo.CODEC.listOf().fieldOf("ProtectedAreas").forGetter(ProtectionData::getProtectedAreas)
                )
                .apply(i, ProtectionData::new));

    /**
     * Used by get: computeIfAbsent decodes a saved copy when one exists, and otherwise calls
     * create.
     */
    public static final SavedDataType<ProtectionData> TYPE = new SavedDataType<ProtectionData>(
        DATA_NAME,
        ProtectionData::create,
        ProtectionData::makeCodec,
        DataFixTypes.LEVEL
    );

    public ProtectionData() {
        this.protectedAreas = new ArrayList<ProtectedAreaInfo>();
    }
    /**
     * Copies into an ArrayList so set, add and removeIf work even when the given list is
     * immutable.
     */
    public ProtectionData(List<ProtectedAreaInfo> protectedAreas) {
        this.protectedAreas = new ArrayList<ProtectedAreaInfo>(protectedAreas);
    }
    
    public static ProtectionData create(Context c) {
        return new ProtectionData();
    }

    private static Codec<ProtectionData> makeCodec(Context c) {
        return CODEC;
    }

    public static ProtectionData get(Level world) {
        if (world instanceof ServerLevel) {
            ProtectionData data = ((ServerLevel) world).getDataStorage().computeIfAbsent(TYPE);
            return data;
        }

        HFM.Log("ProtectionData:get: world is not a ServerLevel");
        return null;
    }

    /**
     * Example: with areas at A and B, adding a new area at B replaces the B entry in place and
     * keeps the list at two, while adding one at C appends a third; both cases mark dirty.
     */
    public void AddProtectedArea(ProtectedAreaInfo newArea) {
        boolean updated = false;
        
        for (int i = 0; i < protectedAreas.size(); i++) {
            ProtectedAreaInfo existingArea = protectedAreas.get(i);
            if (existingArea.pos.equals(newArea.pos)) {
                protectedAreas.set(i, newArea);
                updated = true;
                break;
            }
        }
        if (!updated) {
            protectedAreas.add(newArea);
        }
        setDirty();
    }

    /**
     * Removes every entry at pos, not just the first, and marks dirty even when nothing matched.
     */
    public void RemoveProtectedArea(Vec3i pos) {
        protectedAreas.removeIf(area -> area.pos.equals(pos));
        setDirty();
    }

    /**
     * Any active area containing pos protects it; InArea is false while an area is inactive.
     */
    public static boolean IsBlockProtected(Level level, Vec3i pos) {
        // Null only on non-server levels, where nothing counts as protected.
        ProtectionData ProtectedAreaData = get(level);
        
        if (ProtectedAreaData == null) {
            return false;
        }

        // Scans all areas, so a block inside any one of several overlapping areas is protected.
        for (ProtectedAreaInfo area : ProtectedAreaData.protectedAreas) {
            if (area.InArea(level, pos)) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean IncreaseRange(Level level, Vec3i pos) {
        ProtectionData ProtectedAreaData = get(level);

        if (ProtectedAreaData == null) {
            return false;
        }
        
        // Only the first area at pos is changed; the loop returns there whether or not
        // IncreaseArea changed anything.
        for (ProtectedAreaInfo area : ProtectedAreaData.protectedAreas) {
            if (!area.pos.equals(pos)) {
                continue;
            }
            boolean changed = area.IncreaseArea();
            // Marks dirty only on a real change, so a call that changes nothing does not force a
            // save.
            if (changed) {
                ProtectedAreaData.setDirty();
            }
            return changed;
        }
        return false;
    }
    
    public static boolean DecreaseRange(Level level, Vec3i pos) {
        ProtectionData ProtectedAreaData = get(level);

        if (ProtectedAreaData == null) {
            return false;
        }

        for (ProtectedAreaInfo area : ProtectedAreaData.protectedAreas) {
            if (!area.pos.equals(pos)) {
                continue;
            }
            // Mirrors IncreaseRange: returns DecreaseArea's result for the first area at pos, or
            // false when none matches.
            boolean changed = area.DecreaseArea(); 
            if (changed) {
                ProtectedAreaData.setDirty();
            }
            return changed;
        }
        return false;
    }
    
    public static int GetRange(Level level, Vec3i pos) {
        ProtectionData ProtectedAreaData = get(level);

        if (ProtectedAreaData == null) {
            return 0;
        }

        for (ProtectedAreaInfo area : ProtectedAreaData.protectedAreas) {
            if (!area.pos.equals(pos)) {
                continue;
            }
            // Reports halfExtents; a 0 result means either no area at pos or an area whose
            // halfExtents is 0.
            return area.halfExtents;
        }
        return 0;
    }

    public static int GetUpgradeCount(Level level, Vec3i pos) {
        ProtectionData ProtectedAreaData = get(level);

        if (ProtectedAreaData == null) {
            return 0;
        }

        for (ProtectedAreaInfo area : ProtectedAreaData.protectedAreas) {
            if (!area.pos.equals(pos)) {
                continue;
            }
            // Returns 0 both when no area is at pos and when the area reports 0 upgrades.
            return area.GetUpgradeCount();
        }
        return 0;
    }


    public static void SetActive(Level level, Vec3i pos, boolean active) {
        ProtectionData ProtectedAreaData = get(level);

        if (ProtectedAreaData == null) {
            return;
        }

        for (ProtectedAreaInfo area : ProtectedAreaData.protectedAreas) {
            if (!area.pos.equals(pos)) {
                continue;
            }
            // Sets the flag and marks dirty even if the value is unchanged; an unknown pos changes
            // nothing and leaves the data clean.
            area.active = active;
            ProtectedAreaData.setDirty();
            return;
        }
    }

    public static boolean IsActive(Level level, BlockPos pos) {
        ProtectionData ProtectedAreaData = get(level);

        if (ProtectedAreaData == null) {
            return false;
        }

        for (ProtectedAreaInfo area : ProtectedAreaData.protectedAreas) {
            if (!area.pos.equals(pos)) {
                continue;
            }
            // An unknown pos reads as inactive, the same as an inactive area.
            return area.active;
        }
        return false;
    }

    public static void RemoveArea(Level level, BlockPos pos) {
        ProtectionData ProtectedAreaData = get(level);

        if (ProtectedAreaData == null) {
            return;
        }
        
        // Recovers from a null list, which the public field allows, by replacing it with an empty
        // one; nothing is left to remove, so it returns.
        if (ProtectedAreaData.protectedAreas == null) {
            HFM.Log("ProtectionData:RemoveArea: protectedAreas is null");
            ProtectedAreaData.protectedAreas = new ArrayList<ProtectedAreaInfo>();
            ProtectedAreaData.setDirty();
            return;
        }

        // Besides the entry at pos, the predicate drops null entries and entries with a null pos;
        // a null pos argument keeps every entry and logs once per element.
        ProtectedAreaData.protectedAreas.removeIf(area -> {
            if (pos == null) {
                HFM.Log("ProtectionData:RemoveArea: pos is null");
                return false;
            }
            if (area == null) {
                return true;
            }
            if (area.pos == null) {
                return true;
            }
            return area.pos.equals(pos);
        });
        // Marks dirty whether or not anything was removed.
        ProtectedAreaData.setDirty();
    }
}
