package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.H;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Links to a container block. Kept in a pack's sync slot, it lets fillers thrown from the pack
 * take blocks from that container too. The link is stored in the stack under "sync_coord", the
 * key ItemPack writes on thrown fillers.
 */
public class ItemInventorySync extends Item {

    public ItemInventorySync(Properties properties) {
        super(properties);
    }

    /**
     * Using the item on a block whose block entity is a container links it; other blocks are
     * ignored.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The client reports success without touching the stack; only the server writes the link.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        BlockPos pos = context.getClickedPos();
        if (!(level.getBlockEntity(pos) instanceof Container)) {
            return InteractionResult.PASS;
        }
        ItemStack stack = context.getItemInHand();
        CompoundTag tag = H.GetTag(stack);
        // Linking again overwrites the stored position, so one item holds a single link.
        tag.put("sync_coord", H.BlockPosToTag(pos));
        H.SetTag(stack, tag);
        return InteractionResult.SUCCESS;
    }

    /**
     * Null when the item is not linked.
     */
    public BlockPos GetSyncPos(ItemStack stack) {
        return H.TagToBlockPos(H.GetTag(stack), "sync_coord").orElse(null);
    }

    /**
     * The linked block entity, or null when the item is not linked or the block there is no
     * longer a container.
     */
    public Container GetContainer(Level level, ItemStack stack) {
        BlockPos pos = GetSyncPos(stack);
        if (pos == null) {
            return null;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // The block is looked up on every call, so a container broken or replaced after linking
        // yields null rather than a stale reference.
        return blockEntity instanceof Container container ? container : null;
    }
}
