package com.privatra.hole_filler_mod.data_types;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;

/**
 * One protection block's area: a box of halfExtents whole blocks around pos in X and Z and
 * HEIGHT_HALF_EXTENTS in Y. It grows and shrinks in steps of INCREASE_HALF_EXTENTS, from one step
 * up to eight.
 */
public class ProtectedAreaInfo {
    public static final int INCREASE_HALF_EXTENTS = 4;
    /**
     * 32 blocks, which is eight steps of 4.
     */
    public static final int MAX_HALF_EXTENTS = 8 * INCREASE_HALF_EXTENTS;
    public static final int HEIGHT_HALF_EXTENTS = 8;

    public static final Codec<ProtectedAreaInfo> CODEC = RecordCodecBuilder.create(i -> i.group(
            BlockPos.CODEC.fieldOf("pos").forGetter(a -> a.pos),
            Codec.INT.fieldOf("halfExtents").forGetter(a -> a.halfExtents),
            Codec.BOOL.fieldOf("active").forGetter(a -> a.active)
        ).apply(i, ProtectedAreaInfo::new));

    public BlockPos pos;
    public int halfExtents;
    public boolean active;

    public ProtectedAreaInfo(BlockPos pos, boolean active) {
        // New areas start at one step: 4 blocks in X and Z, giving a 9-wide square.
        this(pos, INCREASE_HALF_EXTENTS, active);
    }

    /**
     * Used by CODEC to restore a saved size.
     */
    ProtectedAreaInfo(BlockPos pos, int halfExtents, boolean active) {
        this.pos = pos;
        this.halfExtents = halfExtents;
        this.active = active;
    }

    /**
     * True only when the area grew, so a diamond is paid only then.
     */
    public boolean IncreaseArea() {
        // At 32, adding 4 would exceed the cap, so the area stays the same size.
        if (halfExtents + INCREASE_HALF_EXTENTS > MAX_HALF_EXTENTS) {
            return false;
        }
        halfExtents += INCREASE_HALF_EXTENTS;
        return true;
    }

    /**
     * True only when the area shrank, so a diamond is refunded only then.
     */
    public boolean DecreaseArea() {
        // At 4, subtracting would reach 0, below one step, so 4 is the smallest size.
        if (halfExtents - INCREASE_HALF_EXTENTS < INCREASE_HALF_EXTENTS) {
            return false;
        }
        halfExtents -= INCREASE_HALF_EXTENTS;
        return true;
    }

    /**
     * Diamonds paid so far, 0 to 7; the block's LEVEL follows it.
     */
    public int GetUpgradeCount() {
        // 4 gives 0 and 32 gives 7.
        return halfExtents / INCREASE_HALF_EXTENTS - 1;
    }

    /**
     * An inactive area (powered by redstone) protects nothing.
     */
    public boolean InArea(Level level, Vec3i vec) {
        if (!active) {
            return false;
        }
        // Bounds are inclusive. halfExtents 4 covers 9 blocks in X and Z and 17 in Y.
        return Math.abs(vec.getX() - pos.getX()) <= halfExtents
                && Math.abs(vec.getZ() - pos.getZ()) <= halfExtents
                && Math.abs(vec.getY() - pos.getY()) <= HEIGHT_HALF_EXTENTS;
    }
}
