/*
 * Defines the shared behaviour of the throwable hole-filler items, with each item's FillerType
 * deciding its permissions, options, tooltip colour, settings menu and thrown entity. Using the
 * item in the air goes through UseAlt and using it on a block goes through UseOnAlt. Both return
 * early on the client, send sneaking to their own branch, open the settings menu when
 * KeyStateTracker reports the key held, and then run UseChecks. Only UseAlt throws a projectile,
 * which GetEntitySupplier builds for the filler type. Subclasses override the package-private
 * hooks OnShiftClick, GetRequiredBlockItemForPlacement, UseChecks and Extra.
 */
package com.privatra.hole_filler_mod.items;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.container.FillerMenuProvider;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.IShowTooltip;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsBase;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerBase;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerChoice;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerDark;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerLava;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerLight;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerSimple;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerSlice;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerSmart;
import com.privatra.hole_filler_mod.entity.EntityThrowableHoleFillerWater;
import com.privatra.hole_filler_mod.network.KeyStateTracker;
import com.privatra.hole_filler_mod.util.FillerInfo;
import com.privatra.hole_filler_mod.util.IH;
import com.privatra.hole_filler_mod.util.Permissions;

import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ItemFillerBase extends Item implements IShowTooltip {
    
    /**
     * Public, static and not final, so changing it alters the throw velocity of every filler item
     * at once; it is passed as the power argument to Projectile.spawnProjectileFromRotation.
     */
    public static float PROJECTILE_SHOOT_POWER = 1.5f;
    /**
     * Set once by the constructor and read by every permission, option, colour, menu and entity
     * lookup below.
     */
    protected FillerType fillerType;

    public ItemFillerBase(Properties properties, FillerType _fillerType) {
        super(properties);
        this.fillerType = _fillerType;
    }

    /**
     * Block-targeted use forwards the context's player, level, clicked position and held stack to
     * UseOnAlt.
     */
    public InteractionResult useOn(UseOnContext useContext) {
        return UseOnAlt(
                useContext.getPlayer(),
                useContext.getLevel(),
                useContext.getClickedPos(),
                useContext.getItemInHand());
    }

    public InteractionResult use(Level world, Player playerEntity, InteractionHand hand) {
        // Passes ItemStack.EMPTY as the pack stack, so HasItemForPlacement finds no pack and only
        // creative mode or the player's own inventory can supply the required block.
        return UseAlt(world, playerEntity, playerEntity.getItemInHand(hand), ItemStack.EMPTY);
    }

    /**
     * Alternative to use that allows for a pack stack to be passed in
     */
    public InteractionResult UseAlt(Level level, Player player, ItemStack stack, ItemStack packStack) {
        // The client reports success without running any checks; the permission checks, the menu
        // and the throw all happen on the server side.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        // Sneaking while using the item in the air does nothing here; the shift action exists only
        // for block clicks in UseOnAlt.
        if (player.isShiftKeyDown()) return InteractionResult.PASS;

        // Control
        if (KeyStateTracker.isKeyDown(player)) {
            // Opens the settings menu for this stack and filler type, then returns PASS so nothing
            // is thrown in the same use.
            if (level instanceof ServerLevel) {
                player.openMenu(new FillerMenuProvider(stack, this.fillerType));
            }
            return InteractionResult.PASS;
        }

        // checks
        if (! UseChecks(level, player, stack, packStack)) {
            return InteractionResult.PASS;
        }

        // Throw projectile
        if (level instanceof ServerLevel serverLevel) {
            // GetEntitySupplier is the factory that builds the entity, and the spawn uses 0.0F as
            // the rotation offset, PROJECTILE_SHOOT_POWER as the velocity and 1.0F as the
            // inaccuracy.
            Projectile.spawnProjectileFromRotation(
                    this::GetEntitySupplier,
                    serverLevel,
                    stack,
                    player,
                    0.0F,
                    PROJECTILE_SHOOT_POWER,
                    1.0F);

        } else {
            Random random = new Random();
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.SNOWBALL_THROW, SoundSource.NEUTRAL, 0.15F,
                    0.4F / (random.nextFloat() * 0.4F + 0.8F));
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Alternative to useOn that takes the player, level, position and stack directly
     */
    public InteractionResult UseOnAlt(Player player, Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        // Shift Click Use
        if (player.isShiftKeyDown()) {
            // Sneak-clicking a block goes to the OnShiftClick hook, which returns PASS unless a
            // subclass overrides it (the Choice and Smart items record the clicked block).
            return OnShiftClick(player, level, pos, stack);
        }

        // Control Click Use
        if (KeyStateTracker.isKeyDown(player)) {

            // Opening the menu does not return, so execution continues into UseChecks and a
            // failure message can appear while the menu opens.
            if (level instanceof ServerLevel) {
                player.openMenu(new FillerMenuProvider(stack, this.fillerType));
            }
        }

        // checks
        if (! UseChecks(level, player, stack, null)) {
            // Both outcomes return PASS, so on a block click UseChecks only shows its messages and
            // never leads to a throw.
            return InteractionResult.PASS;
        }

        return InteractionResult.PASS;
    }

    InteractionResult OnShiftClick(Player player, Level level, BlockPos pos, ItemStack stack) {
        return InteractionResult.PASS;
    }

    /**
     * The permission check runs before the block check, so only the first failing check shows its
     * message.
     */
    boolean UseChecks(Level level, Player player, ItemStack stack, ItemStack packStack) {
        // Permission Check
        if (!CheckPermission(player)) {
            player.displayClientMessage(Component.literal("§bYou do not have permission to use this item."), true);
            return false;
        }

        // Item Requirement Check
        Item requiredBlock = GetRequiredBlockItemForPlacement(player);
        // When GetRequiredBlockItemForPlacement returns null, the filler needs no block and this
        // check is skipped.
        if (requiredBlock != null && !HasItemForPlacement(player, packStack)) {
            player.displayClientMessage(Component.literal("§bYou do not have the required block to place this item. (" + requiredBlock.getName().getString() + ")"), true);
            return false;
        }

        return true;
    }

    /**
     * Hook that returns the item a filler consumes; null means no block is required, and
     * ItemFillerChoice overrides it with the player's chosen block.
     */
    Item GetRequiredBlockItemForPlacement(Player player) {
        return null;
    }

    /**
     * Sources are tried in order: creative instabuild, then no requirement, then the player's
     * inventory via IH.PlayerHas, then the contents of a passed ItemPack.
     */
    boolean HasItemForPlacement(Player player, ItemStack packStack) {
        if (player != null && player.getAbilities().instabuild) return true;

        Item requiredBlock = GetRequiredBlockItemForPlacement(player);
        
        if (requiredBlock == null) return true;

        if (player != null && IH.PlayerHas(player, requiredBlock)) return true;

        // A null stack (from UseOnAlt) or ItemStack.EMPTY (from use) fails this pattern match, so
        // those calls reach the final false.
        if (packStack != null && packStack.getItem() instanceof ItemPack pack) {
            Container inv = pack.GetSyncContainer(player.level(), packStack);

            return IH.Has(inv, requiredBlock, false);
        }

        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Tooltips are built only on the client, because they read Screen key states and
        // LocalPlayerOptions.
        if (! H.IsClient()) { return; }

        // Shift takes precedence over Control, so holding both shows the stats from Extra.
        if (Screen.hasShiftDown()) {
            Extra(stack, context, tooltipComponents, tooltipFlag);
        } else if (Screen.hasControlDown()) {
            tooltipComponents.add(Component.literal("§7- Control + Use: Open settings."));
            tooltipComponents.add(Component.literal("§7- Right Click a Curing Block 3 times to instantly cure a filled hole."));
        } else {
            String color = FillerInfo.GetColor(this.fillerType);
            tooltipComponents.add(Component.literal("Hold" + color + " 'Shift'§r for stats."));
            tooltipComponents.add(Component.literal("Hold§7 'Control'§r for info."));
        }

        // Disabled Label
        boolean isDisabled = Permissions.IsDisabledFor(this.fillerType);
        if (isDisabled) {
            tooltipComponents.add(Component.literal("§4Disabled"));
        }
    }

    /**
     * Reads the client's local copy of this filler type's options; subclasses call super first and
     * then append their own lines.
     */
    public void Extra(ItemStack stack, Item.TooltipContext context,List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        FillerOptionsBase options = LocalPlayerOptions.Get(this.fillerType);
        String color = FillerInfo.GetColor(this.fillerType);
        tooltipComponents.add(Component.literal("Diameter: ").append(color + options.diameter));
        tooltipComponents.add(Component.literal("Max Volume: ").append(color + options.volume));
    }

    public boolean CheckPermission(Player player) {
        return Permissions.EnabledFor(player, this.fillerType);
    }

    /**
     * Maps the filler type to its entity class for the projectile factory; the default branch
     * builds the Simple entity for any type not listed.
     */
    protected EntityThrowableHoleFillerBase GetEntitySupplier(ServerLevel level, LivingEntity entity, ItemStack stack) { 	
            EntityThrowableHoleFillerBase retVal;

            switch (this.fillerType) {
                case Choice:
                    retVal = new EntityThrowableHoleFillerChoice(level, entity, stack);
                    break;
                case Smart:
                    retVal = new EntityThrowableHoleFillerSmart(level, entity, stack);
                    break;
                case Water:
                    retVal = new EntityThrowableHoleFillerWater(level, entity, stack);
                    break;
                case Lava:
                    retVal = new EntityThrowableHoleFillerLava(level, entity, stack);
                    break;
                case Light:
                    retVal = new EntityThrowableHoleFillerLight(level, entity, stack);
                    break;
                case Dark:
                    retVal = new EntityThrowableHoleFillerDark(level, entity, stack);
                    break;
                case Slice:
                    retVal = new EntityThrowableHoleFillerSlice(level, entity, stack);
                    break;
                default:
                    retVal = new EntityThrowableHoleFillerSimple(level, entity, stack);
            }

            return retVal;
    }
}
