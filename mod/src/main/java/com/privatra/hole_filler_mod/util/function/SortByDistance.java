package com.privatra.hole_filler_mod.util.function;

import java.util.Comparator;

import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.Vec3;

/**
 * Orders positions nearest-first by the distance of their block centre from a point.
 */
public class SortByDistance implements Comparator<Vec3i> {
    final Vec3 centre;

    public SortByDistance(Vec3 centre) {
        this.centre = centre;
    }

    @Override
    public int compare(Vec3i a, Vec3i b) {
        // Squared distances order the same as true distances; equal distances compare equal, so
        // their order is left to the sort.
        return Double.compare(Vec3.atCenterOf(a).distanceToSqr(centre), Vec3.atCenterOf(b).distanceToSqr(centre));
    }
}
