package com.privatra.hole_filler_mod.data_types;

import com.privatra.hole_filler_mod.H;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

/**
 * What a thrown filler knows about its throw. Thrower and HitResult are not saved, so a loaded
 * throw has no thrower.
 */
public class ThrowOptions {
    public FillerType Type;
    public Player Thrower;
    public boolean IsCreative;
    /**
     * The block to fill with when set on the throw, else null.
     */
    public Block TargetBlock;
    public BlockHitResult HitResult;
    /**
     * The container linked through inventory sync ("sync_coord" on the thrown stack), else null.
     */
    public BlockPos SyncPos;

    /**
     * Valid only with both a type and a thrower, so a throw rebuilt by Load, which never has a
     * thrower, is never valid.
     */
    public boolean IsValid() {
        return Type != null && Thrower != null;
    }

    /**
     * The thrower's inventory first, then the linked container if it is still there.
     */
    public List<Container> GetContainers(Level level) {
        List<Container> containers = new ArrayList<>();
        if (Thrower != null) {
            containers.add(Thrower.getInventory());
        }
        // The block entity is looked up on every call, so a container broken or replaced since the
        // throw is simply left out.
        if (SyncPos != null && level.getBlockEntity(SyncPos) instanceof Container container) {
            containers.add(container);
        }
        return containers;
    }

    public Tag Save() {
        CompoundTag tag = new CompoundTag();
        if (Type != null) {
            tag.putString("type", Type.name());
        }
        tag.putBoolean("creative", IsCreative);
        if (TargetBlock != null) {
            tag.putString("target_block", H.GetRegistryName(TargetBlock));
        }
        if (SyncPos != null) {
            H.BlockPosToTag(tag, SyncPos, "sync_coord");
        }
        return tag;
    }

    public static ThrowOptions Load(Tag tag) {
        // The cast expects the compound tag written by Save; any other tag type throws
        // ClassCastException.
        CompoundTag nbt = (CompoundTag) tag;
        ThrowOptions options = new ThrowOptions();
        // A missing key gives a null type; a stored name must match a FillerType constant exactly
        // for valueOf.
        options.Type = nbt.getString("type").map(FillerType::valueOf).orElse(null);
        options.IsCreative = nbt.getBoolean("creative").orElse(false);
        options.TargetBlock = nbt.getString("target_block").map(H::TryGetBlockByString).orElse(null);
        options.SyncPos = H.TagToBlockPos(nbt, "sync_coord").orElse(null);
        return options;
    }
}
