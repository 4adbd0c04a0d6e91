package com.privatra.hole_filler_mod.entity;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.ThrowOptions;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsWithBlock;
import com.privatra.hole_filler_mod.tiles.TileFillerBase;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A thrown filler. On hitting a block (server side) it places its filler block in the cell in
 * front of the face hit and starts the fill there, then disappears.
 */
public abstract class EntityThrowableHoleFillerBase extends ThrowableItemProjectile {

    protected EntityThrowableHoleFillerBase(EntityType<? extends EntityThrowableHoleFillerBase> type, Level level) {
        super(type, level);
    }

    protected EntityThrowableHoleFillerBase(EntityType<? extends EntityThrowableHoleFillerBase> type, LivingEntity owner, Level level, ItemStack stack) {
        super(type, owner, level, stack);
    }

    abstract FillerType Type();

    /**
     * The Light filler overrides this to place its own block.
     */
    Block FillerBlock() {
        return ModBlocks.hole_filler_block.get();
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        // The client stops after the base handling; only the server places the block and removes
        // the entity.
        super.onHitBlock(hitResult);
        if (level().isClientSide) {
            return;
        }
        OnImpact(hitResult);
        // Discarded right after the impact, so a throw starts at most one fill.
        discard();
    }

    void OnImpact(BlockHitResult hitResult) {
        // Example: hitting the top face of the block at (0, 64, 0) places the filler at (0, 65,
        // 0), replacing whatever was there.
        BlockPos pos = hitResult.getBlockPos().relative(hitResult.getDirection());
        level().setBlockAndUpdate(pos, FillerBlock().defaultBlockState());
        // If the placed block has no TileFillerBase entity, no fill runs and the block just stays.
        if (level().getBlockEntity(pos) instanceof TileFillerBase tile) {
            tile.PrepareAndRun(GetThrowOptions(hitResult));
        }
    }

    /**
     * A thrower that is not a player leaves Thrower null, which makes the options invalid. The
     * sync position is the one ItemPack puts on the thrown copy of a filler.
     */
    ThrowOptions GetThrowOptions(BlockHitResult hitResult) {
        Player thrower = getOwner() instanceof Player player ? player : null;
        ThrowOptions options = new ThrowOptions();
        options.Type = Type();
        options.Thrower = thrower;
        options.IsCreative = H.IsCreative(thrower);
        options.HitResult = hitResult;
        // Choice, Slice and Smart throw with the thrower's chosen block (Smart: the preserve block).
        if (PlayerOptionsData.GetOptionsFor(thrower, Type()) instanceof FillerOptionsWithBlock withBlock) {
            options.TargetBlock = withBlock.block;
        }
        // Read from the thrown item, so each throw uses the container linked on its own stack.
        options.SyncPos = H.TagToBlockPos(H.GetTag(getItem()), "sync_coord").orElse(null);
        return options;
    }
}
