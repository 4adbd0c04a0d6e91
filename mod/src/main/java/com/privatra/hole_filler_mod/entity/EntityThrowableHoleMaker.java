/*
 * Digs out a ball of blocks when the projectile hits a block on the server, then removes itself.
 * The centre of the ball is the block hit, not the cell in front of it. Dig gathers every block
 * that is not air and not protected, passes them to H.GetDrops, and adds the resulting item counts
 * to the thrower's inventory or drops them at the thrower's feet.
 */
package com.privatra.hole_filler_mod.entity;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.core.ModItemEntities;
import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data.ProtectionData;
import com.privatra.hole_filler_mod.items.ItemHoleMaker;
import com.privatra.hole_filler_mod.util.IH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The thrown hole maker: on hitting a block it digs out a sphere of radius 2 * charge around it
 * and gives the drops to the thrower.
 */
public class EntityThrowableHoleMaker extends ThrowableItemProjectile {
    /**
     * Set only by the throwing constructor. A projectile built from its type alone keeps 0, giving
     * radius 0, which digs just the block hit.
     */
    int charge = 0;
    boolean nuke = false;

    public EntityThrowableHoleMaker(EntityType<EntityThrowableHoleMaker> type, Level level) {
        super(type, level);
    }

    public EntityThrowableHoleMaker(ServerLevel level, LivingEntity owner, ItemStack stack, int charge, boolean nuke) {
        super(ModItemEntities.holeMakerEntityType.get(), owner, level, stack);
        this.charge = charge;
        this.nuke = nuke;
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        if (level().isClientSide) {
            return;
        }
        Dig(hitResult.getBlockPos());
        discard();
    }

    /**
     * Removes every block that is not air and not protected within the radius; without a player
     * thrower the drops are lost.
     */
    void Dig(BlockPos centre) {
        Level level = level();
        // For example, charge 3 gives radius 6. A nuke gives 2 * 24 = 48, which means 97 * 97 * 97
        // = 912,673 cells are checked.
        int radius = 2 * (nuke ? ItemHoleMaker.NukeCharge() : charge);
        List<Vec3i> positions = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // Squared distances avoid a square root. With radius 6, (4, 4, 2) gives 16 +
                    // 16 + 4 = 36, which is kept; (5, 4, 0) gives 41, which is skipped.
                    if (x * x + y * y + z * z > radius * radius) {
                        continue;
                    }
                    BlockPos pos = centre.offset(x, y, z);
                    if (!level.getBlockState(pos).isAir() && !ProtectionData.IsBlockProtected(level, pos)) {
                        positions.add(pos);
                    }
                }
            }
        }

        Player thrower = getOwner() instanceof Player player ? player : null;
        boolean creative = H.IsCreative(thrower);
        // GetDrops is called before the thrower check, so it runs even when no player threw the
        // projectile; only the handing out is skipped.
        HashMap<Item, Integer> drops = H.GetDrops(level, positions, true, creative);
        if (thrower == null) {
            return;
        }
        // Only the thrower's own inventory is offered, unlike the fillers, which take their
        // containers from ThrowOptions.
        List<Container> containers = List.of(thrower.getInventory());
        drops.forEach((item, count) -> IH.AddOrDropAtFeet(thrower, containers, item, count, creative, false));
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.maker.get();
    }
}
