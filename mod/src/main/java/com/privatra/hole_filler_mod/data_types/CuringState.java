/*
 * Tracks one block's curing at a position: a progress fraction kept within 0 to 1, the target
 * block, and a completion flag, with conversion to and from an NBT CompoundTag.
 */
package com.privatra.hole_filler_mod.data_types;

import com.privatra.hole_filler_mod.H;

import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class CuringState {
    public float progress = 0;
    public Vec3i pos;
    public Block block = null;
    public boolean complete;
    int removalRequests = 0;

    public CuringState(Vec3i vec, Block targetBlock) {
        progress = 0;
        pos = vec;
        block = targetBlock;
        complete = false;
    }

    /**
     * Writes pos, progress, block name and complete; removalRequests is not stored, so it starts
     * at 0 after a reload.
     */
    public CompoundTag Write() {
        CompoundTag nbt = new CompoundTag();
        nbt.putIntArray("pos", H.ToArray(pos));
        nbt.putFloat("progress", progress);
        nbt.putString("block_name", H.GetRegistryName(block));
        nbt.putBoolean("complete", complete);
        return nbt;
    }

    /**
     * Every key must be present: each read unwraps an Optional with get(), which throws when the
     * key is missing.
     */
    public CuringState(CompoundTag nbt) {
        progress = nbt.getFloat("progress").get();
        pos = H.Convert(nbt.getIntArray("pos").get());
        ResourceLocation res = ResourceLocation.parse(nbt.getString("block_name").get());
        block = H.GetBlockByResourceLocation(res);
        complete = nbt.getBoolean("complete").get();
    }

    /**
     * Example: 0.9 plus 0.25 clamps to 1.0, and 0.2 plus -0.5 clamps to 0; the clamped value is
     * stored and returned.
     */
    public float IncreaseProgress(float incr) {
        progress = Math.clamp(progress + incr, 0, 1);
        return progress;
    }

    public void Print() {
        System.out.println(pos + ", " + block);
    }

    public void SetComplete() {
        complete = true;
    }

    /**
     * Returns true only once SetComplete has run.
     */
    public boolean RequestRemoval() {
        if (!complete) { return false; }
        return true;
    }
    
}
