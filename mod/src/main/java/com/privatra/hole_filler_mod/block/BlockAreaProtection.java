/*
 * Runs a protection block whose range and active flag live in ProtectionData, keyed by the block's
 * position, while the block state mirrors them for rendering and light. Right-clicking with a
 * diamond raises the range and spends the diamond, and an empty hand lowers it and refunds one.
 * Redstone power on the block switches it inactive; this is checked at placement and on every
 * neighbour change. Breaking the block returns the invested diamonds outside creative and removes
 * its area record. Changes ping through TileAreaProtection, whose ticker is attached without a
 * side check.
 */
package com.privatra.hole_filler_mod.block;

import com.privatra.hole_filler_mod.data.ProtectionData;
import com.privatra.hole_filler_mod.data_types.IShowTooltip;
import com.privatra.hole_filler_mod.data_types.ProtectedAreaInfo;
import com.privatra.hole_filler_mod.tiles.TileAreaProtection;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class BlockAreaProtection extends Block implements EntityBlock, IShowTooltip {

    /** The Upgrades of this protection block */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 7);

    /**
     * True when no redstone signal reaches the block; false turns the light off.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    public BlockAreaProtection(BlockBehaviour.Properties properties) {
        // Light is computed per state by GetLightLevel; hardness is 1.0 and explosion resistance
        // 8.0.
        super(properties.lightLevel(BlockAreaProtection::GetLightLevel).strength(1.0f, 8.0f));

        // New blocks start at level 0 and active; getStateForPlacement then sets ACTIVE from
        // redstone.
        BlockState blockState = stateDefinition.any().setValue(LEVEL, 0).setValue(ACTIVE, true);

        registerDefaultState(blockState);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL, ACTIVE);
    }

    /**
     * An empty hand lowers the range and a diamond raises it, while any other item changes
     * nothing. SUCCESS is returned in every case, so the click always counts as handled.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack itemStack, BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand interactionHand, BlockHitResult blockHitResult) {
        if(itemStack.isEmpty()){
            DecreaseRange(level, player, itemStack, blockPos);
        }
        else if(itemStack.getItem() == Items.DIAMOND) {
            IncreaseRange(level, player, itemStack, blockPos);
        }

        // visuals
        if(!level.isClientSide) {
            // On the server only, pings the area, marks the tile dirty so it is saved, and pushes
            // the block update to clients.
            BlockEntity te = level.getBlockEntity(blockPos);

            if(te instanceof TileAreaProtection tap) {
                TileAreaProtection.Ping(level, blockPos);

                tap.setChanged();
                // UPDATE_ALL notifies neighbours and sends the change to clients.
                level.sendBlockUpdated(blockPos, blockState, blockState, Block.UPDATE_ALL);
            }
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Takes one diamond outside creative, and only when ProtectionData accepts the increase, so a
     * block already at its limit leaves the player's diamond alone. The action bar shows the new
     * range against MAX_HALF_EXTENTS.
     */
    boolean IncreaseRange(Level level, Player player, ItemStack stack, BlockPos pos) {
        if (ProtectionData.IncreaseRange(level, pos)) {
            if (!player.isCreative()) {
                stack.shrink(1);
            }

            int newRange = ProtectionData.GetRange(level, pos);
            int maxRange = ProtectedAreaInfo.MAX_HALF_EXTENTS;
            player.displayClientMessage(Component.literal("Range Increased: " + newRange + "/" + maxRange), true);

            level.playSound(null, pos, SoundEvents.DECORATED_POT_INSERT, SoundSource.BLOCKS, 1.0f, 1.2f);

            UpdateVisuals(level, pos);
            return true;
        }
        return false;
    }

    /**
     * Refunds one diamond outside creative, and only when the range actually dropped. If the
     * inventory is full, the diamond drops at the player instead.
     */
    boolean DecreaseRange(Level level, Player player, ItemStack stack, BlockPos pos) {
        if (ProtectionData.DecreaseRange(level, pos)) {
            if(!player.isCreative()){
                ItemStack itemStack = new ItemStack(Items.DIAMOND);
                if(!player.getInventory().add(itemStack)){
                    player.drop(itemStack, false);
                }
            }

            int newRange = ProtectionData.GetRange(level, pos);
            int maxRange = ProtectedAreaInfo.MAX_HALF_EXTENTS;
            player.displayClientMessage(Component.literal("Range Decreased: " + newRange + "/" + maxRange), true);

            level.playSound(null, pos, SoundEvents.DECORATED_POT_INSERT_FAIL, SoundSource.BLOCKS, 1.0f, 1.2f);

            UpdateVisuals(level, pos);
            return true;
        }
        return false;
    }

    /**
     * Copies the upgrade count into LEVEL. The count must stay within 0..7 because setValue
     * rejects other values, and setBlockAndUpdate then spreads the new light level and state.
     */
    void UpdateVisuals(Level level, BlockPos pos){
        BlockState state = level.getBlockState(pos);

        BlockState newState = state.setValue(LEVEL, ProtectionData.GetUpgradeCount(level, pos));
        level.setBlockAndUpdate(pos, newState);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Registration runs on the server only, and only for blocks placed by an entity.
        if (level.isClientSide) return;
        if (placer == null) return;

        // Starts inactive if the block is already powered, matching ACTIVE from
        // getStateForPlacement.
        boolean isActive = !level.hasNeighborSignal(pos);

        ProtectionData savedData = ProtectionData.get(level);
        ProtectedAreaInfo area = new ProtectedAreaInfo(pos, isActive);

        savedData.AddProtectedArea(area);

        TileAreaProtection.Ping(level, pos);

        super.setPlacedBy(level, pos, state, placer, stack);
    }

    /**
     * Sets ACTIVE from redstone at the clicked spot, so the state already matches what setPlacedBy
     * records.
     */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        boolean isActive = !level.hasNeighborSignal(pos);

        return defaultBlockState().setValue(ACTIVE, isActive);
    }

    /**
     * Player breaks pass the player along, so a creative player gets no diamond refund.
     */
    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        OnBlockDestroyed(level, pos, player);

        super.playerDestroy(level, player, pos, state, blockEntity, tool);
    }

    /**
     * Runs with no player, so contents drop as in survival; the cast assumes the accessor is a
     * full Level.
     */
    @Override
    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {
        OnBlockDestroyed((Level) level, pos, null);

        super.destroy(level, pos, state);
    }

    /**
     * Does nothing on the client. Drops the diamonds unless a creative player broke the block, and
     * removes the area record either way.
     */
    public void OnBlockDestroyed(Level level, BlockPos pos, Player player){
        if (level.isClientSide()) return;

        if (player == null || !player.getAbilities().instabuild) {
            DropContents(level, pos);
        }
        
        ProtectionData.RemoveArea(level, pos);  
    }

    void DropContents(Level level, BlockPos pos){
        if(level.isClientSide) return;

        // The count is read before RemoveArea because the record holds it; 3 upgrades pop a stack
        // of 3 diamonds.
        int upgradeCount = ProtectionData.GetUpgradeCount(level, pos);
        popResource(level, pos, new ItemStack(Items.DIAMOND, upgradeCount));

        ProtectionData.RemoveArea(level, pos);
    }

    /**
     * Acts only when the live redstone state differs from ACTIVE, so ordinary neighbour updates do
     * not rewrite the block.
     */
    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);

        if (level.isClientSide) return;

        // Check if powered by redstone signal
        boolean isActive = !level.hasNeighborSignal(pos);
        boolean wasActive = state.getValue(ACTIVE);

        if (isActive != wasActive) {
            ProtectionData.SetActive(level, pos, isActive);

            // The state takes the value ProtectionData reports back, not the computed one, which
            // keeps the block and the saved data in step.
            boolean result = ProtectionData.IsActive(level, pos);
            level.setBlockAndUpdate(pos, state.setValue(ACTIVE, result));

            // Pings only when the block becomes active again.
            if (result) {
                TileAreaProtection.Ping(level, pos);
            }
        }
    }

    /**
     * With Control held, shows the usage lines coloured with section-sign formatting codes;
     * otherwise shows a single hint line. The range step and height come from ProtectedAreaInfo.
     */
    @Override
    public void appendHoverText(ItemStack pStack, Item.TooltipContext pContext, List<Component> tooltip, TooltipFlag pTooltipFlag) {
        if (Screen.hasControlDown()) {
            String grey = "\u00a77";
            String increase = "\u00a7e";
            String decrease = "\u00a7c";
            int rangeIncrement = ProtectedAreaInfo.INCREASE_HALF_EXTENTS;

            tooltip.add(Component.literal(grey + "Range " + increase + "+" + rangeIncrement + grey + " - Right Click w/ Diamond."));
            tooltip.add(Component.literal(grey + "Range " + decrease + "-" + rangeIncrement + grey + " - Right Click."));
            tooltip.add(Component.literal(grey + "Height fixed at +- " + ProtectedAreaInfo.HEIGHT_HALF_EXTENTS));
            tooltip.add(Component.literal(grey + "Power with Redstone to disable."));
            tooltip.add(Component.literal(grey + "Protect an area from being affected by a Hole Filler/Maker."));
        } else {
            tooltip.add(Component.literal("Hold\u00a77 'Control'\u00a7r for info."));
        }
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TileAreaProtection(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // There is no side check, so the tile ticks on client and server alike.
        return state.getBlock() instanceof BlockAreaProtection? TileAreaProtection::tick : null;
    }

    /**
     * Null or inactive gives 0; otherwise the result is 1 + 2 * level, so levels 0 to 7 give 1, 3,
     * ..., 15, and the cap of 15 is reached only at level 7.
     */
    public static int GetLightLevel(BlockState state){
        if(state == null) return 0;

        boolean active = state.getValue(ACTIVE);
        if(!active) return 0;

        int level = state.getValue(LEVEL);
        return Math.min(1 + level * 2, 15);
    }
}
