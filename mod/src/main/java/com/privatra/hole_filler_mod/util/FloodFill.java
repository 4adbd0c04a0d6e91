package com.privatra.hole_filler_mod.util;

import com.privatra.hole_filler_mod.H;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.core.Vec3i;

/**
 * Breadth-first fill from start over the given directions. A neighbour joins when it was not seen
 * before and Include accepts it, given the set accepted so far; the fill stops at the volume.
 */
public class FloodFill {
    public Vec3i start;
    int maxVolume;
    List<Vec3i> directions;
    BiPredicate<HashSet<Vec3i>, Vec3i> include;

    FloodFill(Builder builder) {
        start = builder.start;
        maxVolume = builder.volume;
        directions = builder.directions;
        include = builder.include;
    }

    /**
     * The start is always the first position. Include is still asked about it, so callers that
     * collect while testing (BlockVein's controllers) see the start too. Every position is tested
     * once. The returned list is new and may be changed.
     */
    public List<Vec3i> Go() {
        List<Vec3i> result = new ArrayList<>();
        HashSet<Vec3i> accepted = new HashSet<>();
        HashSet<Vec3i> seen = new HashSet<>();
        ArrayDeque<Vec3i> queue = new ArrayDeque<>();

        // The result is ignored, so the start is kept even when Include rejects it.
        include.test(accepted, start);
        result.add(start);
        accepted.add(start);
        seen.add(start);
        queue.add(start);

        // With a maxVolume of 1 or less, the result is only the start.
        while (!queue.isEmpty() && result.size() < maxVolume) {
            Vec3i current = queue.poll();
            for (Vec3i dir : directions) {
                Vec3i next = current.offset(dir);
                // seen is updated before the test, so a rejected position is never asked about
                // again, even after later acceptances grow the set.
                if (!seen.add(next) || !include.test(accepted, next)) {
                    continue;
                }
                result.add(next);
                accepted.add(next);
                queue.add(next);
                // Stops partway through the directions once full. With maxVolume 3, only the first
                // two accepted neighbours of the start join.
                if (result.size() >= maxVolume) {
                    break;
                }
            }
        }
        return result;
    }

    public static class Builder {
        Vec3i start;
        int volume;
        List<Vec3i> directions = H.Directions();
        /**
         * By default every position is accepted, so only the volume bounds the fill.
         */
        BiPredicate<HashSet<Vec3i>, Vec3i> include = (set, v) -> true;

        /**
         * The start and the volume must be set before Build. With volume 0, Go returns only the
         * start.
         */
        public Builder() {
        }

        public Builder(Vec3i start, int maxVolume) {
            this.start = start;
            this.volume = maxVolume;
        }

        public Builder Start(Vec3i start) {
            this.start = start;
            return this;
        }

        public Builder Volume(int maxVolume) {
            this.volume = maxVolume;
            return this;
        }

        public Builder Directions(List<Vec3i> directions) {
            this.directions = directions;
            return this;
        }

        public Builder Include(BiPredicate<HashSet<Vec3i>, Vec3i> include) {
            this.include = include;
            return this;
        }

        public FloodFill Build() {
            return new FloodFill(this);
        }
    }
}
