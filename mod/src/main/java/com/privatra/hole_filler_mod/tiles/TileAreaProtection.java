/*
 * Block entity that counts down displayDuration: Ping sets it to 300 and each server tick lowers
 * it by one until it reaches zero, which at 20 ticks per second is 15 seconds. Every change marks
 * the entity dirty and calls sendBlockUpdated, so clients receive the new value through
 * getUpdatePacket and getUpdateTag. Both the sync and the disk save go through save, which writes
 * only displayDuration.
 */
package com.privatra.hole_filler_mod.tiles;

import com.privatra.hole_filler_mod.core.ModTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileAreaProtection extends BlockEntity {

    /**
     * Ticks left to display; values of zero or below stop the countdown.
     */
    public int displayDuration = 0;

    public TileAreaProtection(BlockPos pos, BlockState state) {
        super(ModTiles.TILE_AREA_PROTECTION.get(), pos, state);
    }
    public TileAreaProtection(BlockEntityType<?> tileEntityTypeIn, BlockPos pos, BlockState state) {
        super((BlockEntityType<TileAreaProtection>) tileEntityTypeIn, pos, state);
    }


    /**
     * The entity is looked up again by position instead of using t. Only the server counts down,
     * because the client side returns first.
     */
    public static <T extends BlockEntity> void tick(Level level, BlockPos blockPos,
            BlockState blockState, T t) {
        TileAreaProtection te = (TileAreaProtection) level.getBlockEntity(blockPos);
        if (level.isClientSide) {
          return;
        }
        if (te.displayDuration <= 0) {
            return;
        }
        te.displayDuration--;
        te.setChanged();
        // One block update is sent per tick while counting, so a single ping sends up to 300
        // updates to clients.
        level.sendBlockUpdated(te.worldPosition, te.getBlockState(), te.getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Positions without a TileAreaProtection are ignored; pinging again restarts the count at 300
     * instead of adding to it.
     */
    public static void Ping(Level level, BlockPos pos) {
        BlockEntity te = level.getBlockEntity(pos);
        if (te == null) {
            return;
        }
        if (!(te instanceof TileAreaProtection)){
            return;
        }
        TileAreaProtection tap = (TileAreaProtection) te;
        tap.displayDuration = 300;
        tap.setChanged();
        level.sendBlockUpdated(tap.worldPosition, tap.getBlockState(), tap.getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        save(tag);
    }

    /**
     * Shared by the disk save and the client update tag, so both carry exactly the same data.
     */
    public CompoundTag save(CompoundTag nbt) {
        nbt.putInt("displayDuration", displayDuration);
        return nbt;
    }

    @Override
    protected void loadAdditional(CompoundTag nbt, HolderLookup.Provider provider) {
        super.loadAdditional(nbt, provider);
        // getInt returns an Optional here, and get() throws when the key is absent.
        displayDuration = nbt.getInt("displayDuration").get();
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider)
    {
        return save(new CompoundTag());
    }
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        // Will get tag from #getUpdateTag
        return ClientboundBlockEntityDataPacket.create(this);
    }

}
