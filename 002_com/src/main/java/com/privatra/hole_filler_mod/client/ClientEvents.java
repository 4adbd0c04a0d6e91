package com.privatra.hole_filler_mod.client;

import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.data_types.IShowTooltip;
import com.privatra.hole_filler_mod.items.ItemFillerBase;
import com.privatra.hole_filler_mod.items.ItemInventorySync;
import com.privatra.hole_filler_mod.items.ItemPack;
import com.privatra.hole_filler_mod.network.C2SControlKeyMessage;
import com.privatra.hole_filler_mod.renderer.RenderUtil;
import com.privatra.hole_filler_mod.renderer.WorldOverlayRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.client.ClientTooltipEvent;
import dev.architectury.networking.NetworkManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ClientEvents {
    public static void Init()
    {
        // Modifier keys are polled once per client level tick, after the level has ticked.
        ClientTickEvent.CLIENT_LEVEL_POST.register(ClientEvents::OnClientTick);
        ClientTooltipEvent.ITEM.register(ClientEvents::OnTooltip);
    }

    /**
     * Items that implement IShowTooltip take priority; only when the item itself doesn't is the
     * block it places checked.
     */
    private static void OnTooltip(ItemStack itemStack, List<Component> components, Item.TooltipContext tooltipContext, TooltipFlag tooltipFlag) {

        if(itemStack.getItem() instanceof IShowTooltip tooltipItem)
        {
            tooltipItem.appendHoverText(itemStack, tooltipContext, components, tooltipFlag);
        }
        else if(Block.byItem(itemStack.getItem()) instanceof IShowTooltip tooltipBlock)
        {
            tooltipBlock.appendHoverText(itemStack, tooltipContext, components, tooltipFlag);
        }

    }

    /**
     * Starts at 0 (no keys held), so nothing is sent until a modifier is first pressed.
     */
    static int lastMask = 0;

    private static void OnClientTick(ClientLevel clientLevel)
    {
        // Send the modifier key mask to the server only when it changes
        int mask = (ModifierKeys.isControlDown() ? 1 : 0) | ((ModifierKeys.isShiftDown() ? 2 : 0) | (ModifierKeys.isAltDown() ? 4 : 0));

        if(mask != lastMask)
        {
            lastMask = mask;
            // Because it only sends on change, the server keeps the last mask it received until a
            // new one arrives.
            NetworkManager.sendToServer(new C2SControlKeyMessage(mask));
        }
    }

    public static void RenderOverlays(PoseStack poseStack, SubmitNodeCollector nodeCollector) {

        Minecraft mc = Minecraft.getInstance();
        Player myplayer = mc.player;
        if(myplayer == null) return;
        ItemStack myItem = myplayer.getItemInHand(InteractionHand.MAIN_HAND);

        // if holding inventory sync item, draw a highlighted block where it is linked to
        if(myItem.getItem() instanceof ItemInventorySync inventorySync)
        {
            BlockPos linkedPos = inventorySync.GetSyncPos(myItem);
            if(linkedPos != null)
            {
                // A scale slightly above 1 keeps the highlight from z-fighting with the real block
                // at the linked position.
                RenderUtil.SetScale(1.05f);
                RenderUtil.SetRenderType(RenderTypes.translucentMovingBlock());
                RenderUtil.RenderBlock(poseStack, nodeCollector, RenderUtil.CameraPos(), ModBlocks.sync_highlight_block.get().defaultBlockState(), linkedPos);
            }
        }

        // Only render the overlay if Alt and Control are pressed
        if(ModifierKeys.isAltDown() && ModifierKeys.isControlDown())
        {
            // The overlay is hidden while any container or screen is open, even if both keys are
            // held.
            if(myplayer.hasContainerOpen()) return;
            if(mc.screen != null) return;

            // If holding a hole filler, or a hole filler pack, then render the overlay
            boolean isPack = myItem.getItem() instanceof ItemPack;
            ItemStack fillerStack = myItem;
            if(isPack)
            {
                // fillerStack is the hole filler in the pack
                fillerStack = ((ItemPack)myItem.getItem()).GetSelectedHoleFiller(myItem);
            }

            if(fillerStack.getItem() instanceof ItemFillerBase filler)
            {
                // This value is the GUI tick count, an integer, not a fractional partial tick.
                int partialTicks = mc.gui.getGuiTicks();
                WorldOverlayRenderer.Render(poseStack, nodeCollector, fillerStack, partialTicks);
            }
        }
    }

    public static void SpawnParticles(List<Vec3i> positions)
    {
        // This assumes a client level exists; it has no null check.
        Level world = Minecraft.getInstance().level;

        double d0 = 0.5625;
        RandomSource random = RandomSource.create();
        for(Vec3i vec : positions)
        {
            BlockPos blockPos = new BlockPos(vec);

            // Each exposed face gets two spark and glow pairs per position.
            for(int i = 0; i < 2; ++i) {
                for (Direction direction : Direction.values()) {
                    BlockPos blockpos = blockPos.relative(direction);
                    // Only faces next to a non-solid block emit particles, so buried faces stay
                    // hidden.
                    if (!world.getBlockState(blockpos).isSolidRender()) {
                        Direction.Axis direction$axis = direction.getAxis();
                        // On the face's own axis, the offset is 0.5 ± 0.5625, which puts the
                        // particle just outside the block (-0.0625 or 1.0625); on the other axes
                        // it is random within the block.
                        double d1 = direction$axis == Direction.Axis.X ? 0.5D + 0.5625D * direction.getStepX() : (double)random.nextFloat();
                        double d2 = direction$axis == Direction.Axis.Y ? 0.5D + 0.5625D * direction.getStepY() : (double)random.nextFloat();
                        double d3 = direction$axis == Direction.Axis.Z ? 0.5D + 0.5625D * direction.getStepZ() : (double)random.nextFloat();
                        world.addParticle(ParticleTypes.ELECTRIC_SPARK, (double)blockPos.getX() + d1, (double)blockPos.getY() + d2, (double)blockPos.getZ() + d3, 0.0D, 0.0D, 0.0D);
                        world.addParticle(ParticleTypes.GLOW, (double)blockPos.getX() + d1, (double)blockPos.getY() + d2, (double)blockPos.getZ() + d3, 0.0D, 0.0D, 0.0D);
                    }
                }
            }
        }

    }
}
