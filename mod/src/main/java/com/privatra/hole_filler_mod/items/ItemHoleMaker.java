package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.config.ServerConfigData;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleMaker;
import com.privatra.hole_filler_mod.util.Permissions;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Holding use charges the hole maker (+1 per second, up to hole_maker_max_charge); letting go
 * throws it, and it digs a sphere of radius 2 * charge where it lands.
 */
public class ItemHoleMaker extends Item {

    public ItemHoleMaker(Properties properties) {
        super(properties);
    }

    /**
     * The highest hole_maker_max_charge the config accepts. These three are constants because
     * ServerConfigData's field initialisers call them while the config loads.
     */
    public static int MaxChargesLimit() {
        return 16;
    }

    /**
     * Seconds use must be held, with the charge maxed, for a nuke.
     */
    public static int NukeChargeSeconds() {
        return 10;
    }

    /**
     * The charge a nuke digs with.
     */
    public static int NukeCharge() {
        return 24;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!Permissions.MakerEnabledFor(player)) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.literal("§bYou do not have permission to use this item."), true);
            }
            return InteractionResult.FAIL;
        }
        // Starts the use whose elapsed ticks onUseTick and releaseUsing turn into a charge.
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks is one hour, so the use never runs out while charging. Ticks held is this
        // value minus the ticks remaining.
        return 72000;
    }

    /**
     * The charge is synced to the client only when it changes.
     */
    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (level.isClientSide || !(entity instanceof Player player)) {
            return;
        }
        // Example: 65 ticks held gives a charge of 3.
        int charge = Charge(getUseDuration(stack, entity) - remainingUseDuration);
        if (charge != PlayerOptionsData.GetCharge(player)) {
            PlayerOptionsData.SetCharge(player, charge);
        }
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // On the client or for a non-player nothing is thrown and the charge is not reset.
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof Player player)) {
            return false;
        }
        int ticksHeld = getUseDuration(stack, entity) - timeLeft;
        int charge = Charge(ticksHeld);
        ServerConfigData.ServerEnforced config = HfmConfig.GetServerData().server_enforced;
        // A nuke needs three things: the nuke flag on, hole_maker_max_charge at exactly 16, and at
        // least 200 ticks held.
        boolean nuke = config.hole_maker_nuke.value
                && config.hole_maker_max_charge.value == MaxChargesLimit()
                && ticksHeld >= NukeChargeSeconds() * 20;

        // Thrown along the player's look with no roll, at PROJECTILE_SHOOT_POWER speed and
        // inaccuracy 1.
        Projectile.spawnProjectileFromRotation(
                (l, owner, s) -> new EntityThrowableHoleMaker(l, owner, s, charge, nuke),
                serverLevel,
                stack,
                player,
                0.0F,
                ItemFillerBase.PROJECTILE_SHOOT_POWER,
                1.0F);
        if (nuke) {
            player.displayClientMessage(Component.literal(H.GetNukeMessage()), true);
        }
        // Cleared after every throw, so the next use starts without a stale charge.
        PlayerOptionsData.SetCharge(player, 0);
        return true;
    }

    /**
     * One charge per full second held, at least 1 and at most hole_maker_max_charge.
     */
    static int Charge(int ticksHeld) {
        int maxCharge = HfmConfig.GetServerData().server_enforced.hole_maker_max_charge.value;
        // Example: 10 ticks gives 0, raised to 1; 400 ticks gives 20, capped at 16. Math.clamp
        // throws if maxCharge is below 1.
        return Math.clamp(ticksHeld / 20, 1, maxCharge);
    }
}
