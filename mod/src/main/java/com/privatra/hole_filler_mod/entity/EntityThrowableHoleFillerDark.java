package com.privatra.hole_filler_mod.entity;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.block.BlockLight;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.config.ServerConfigData;
import com.privatra.hole_filler_mod.core.ModItemEntities;
import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data.ProtectionData;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.Hole;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsBase;
import com.privatra.hole_filler_mod.util.FloodFill;
import com.privatra.hole_filler_mod.util.IH;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Dark filler undoes the Light filler: it places no filler block and removes the light blocks
 * of the hole it lands in, paying torches back.
 */
public class EntityThrowableHoleFillerDark extends EntityThrowableHoleFillerBase {

    public EntityThrowableHoleFillerDark(EntityType<EntityThrowableHoleFillerDark> type, Level level) {
        super(type, level);
    }

    public EntityThrowableHoleFillerDark(ServerLevel level, LivingEntity owner, ItemStack stack) {
        super(ModItemEntities.holeThrowerDarkEntityType.get(), owner, level, stack);
    }

    @Override
    FillerType Type() {
        return FillerType.Dark;
    }

    /**
     * Flood fills from the cell in front of the face hit, through the hole (as the fillers find
     * it, within the thrower's diameter and volume) and through light blocks. Every light block
     * reached outside active protected areas is removed, and floor(removed /
     * light_sources_per_torch * torch_return_rate) torches go to the thrower.
     */
    @Override
    void OnImpact(BlockHitResult hitResult) {
        // Without a player thrower nothing happens: there are no options to read and nobody to pay
        // in torches.
        Player thrower = getOwner() instanceof Player player ? player : null;
        if (thrower == null) {
            return;
        }
        Level level = level();
        FillerOptionsBase options = PlayerOptionsData.GetOptionsFor(thrower, FillerType.Dark);
        int diameter = options.diameter;
        // The same cell the other fillers place their block in.
        BlockPos start = hitResult.getBlockPos().relative(hitResult.getDirection());
        // Light blocks pass on their own, so the flood still walks a hole whose cells were already
        // filled with light.
        List<Vec3i> positions = new FloodFill.Builder(start, options.volume)
                .Include((set, v) -> IsLight(level, v) || Hole.Check(level, set, v, diameter))
                .Build()
                .Go();

        int removed = 0;
        for (Vec3i v : positions) {
            // The flood also returns hole cells that are not light; protected lights stay and are
            // not counted.
            if (IsLight(level, v) && !ProtectionData.IsBlockProtected(level, v)) {
                level.setBlockAndUpdate(new BlockPos(v), Blocks.AIR.defaultBlockState());
                removed++;
            }
        }

        ServerConfigData.ServerEnforced config = HfmConfig.GetServerData().server_enforced;
        // Example: 10 removed, 4 per torch, rate 0.5 gives 10 / 4 * 0.5 = 1.25, so 1 torch. The
        // division is done in double, so nothing is truncated before the rate applies.
        int torches = (int) Math.floor((double) removed / config.light_sources_per_torch.value * config.torch_return_rate.value);
        // GetThrowOptions is used here only for its containers: the thrower's inventory, then the
        // synced container on the thrown item.
        IH.AddOrDropAtFeet(thrower, GetThrowOptions(hitResult).GetContainers(level), Items.TORCH, torches,
                H.IsCreative(thrower), false);
        thrower.displayClientMessage(Component.literal("Removed " + removed + " lights."), true);
    }

    /**
     * Matches any block whose class is BlockLight or extends it.
     */
    static boolean IsLight(Level level, Vec3i v) {
        return level.getBlockState(new BlockPos(v)).getBlock() instanceof BlockLight;
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.filler_dark.get();
    }
}
