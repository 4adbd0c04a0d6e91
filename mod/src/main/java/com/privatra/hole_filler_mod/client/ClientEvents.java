/*
 * Wires the mod's client-side hooks. Init registers a per-level tick handler, which reports
 * modifier-key changes to the server, and a tooltip handler that hands off to items or blocks
 * implementing IShowTooltip. RenderOverlays draws a highlight on the block linked to a held sync
 * item and, while Ctrl and Alt are held, a preview for the held filler. SpawnParticles decorates
 * exposed faces of given positions.
 */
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
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ClientEvents {

    /**
     * Nothing in this class reacts to ticks or tooltips until this registration has run.
     */
    public static void Init() {
        ClientTickEvent.CLIENT_LEVEL_POST.register(ClientEvents::OnClientTick);
        ClientTooltipEvent.ITEM.register(ClientEvents::OnTooltip);
    }

    /**
     * The item is asked first; only when it does not implement IShowTooltip is the block it places
     * consulted, so at most one of them appends lines.
     */
    private static void OnTooltip(ItemStack itemStack, List<Component> components, Item.TooltipContext tooltipContext, TooltipFlag tooltipFlag) {
        if (itemStack.getItem() instanceof IShowTooltip tooltipItem) {
            tooltipItem.appendHoverText(itemStack, tooltipContext, components, tooltipFlag);
        } else if (Block.byItem(itemStack.getItem()) instanceof IShowTooltip tooltipBlock) {
            tooltipBlock.appendHoverText(itemStack, tooltipContext, components, tooltipFlag);
        }
    }

    /**
     * Last bitmask sent to the server; starting at 0 means nothing is sent until a modifier is
     * first pressed.
     */
    static int lastMask = 0;

    private static void OnClientTick(ClientLevel clientLevel) {
        // Bit 0 is Control, bit 1 Shift and bit 2 Alt, so holding Control and Alt gives 1 | 4 = 5.
        int mask = (ModifierKeys.isControlDown() ? 1 : 0) | (ModifierKeys.isShiftDown() ? 2 : 0) | (ModifierKeys.isAltDown() ? 4 : 0);
        // Sending only on change gives one message per press or release instead of one per tick.
        if (mask != lastMask) {
            lastMask = mask;
            NetworkManager.sendToServer(new C2SControlKeyMessage(mask));
        }
    }

    /**
     * Works from the local player's main-hand stack and does nothing while no player exists.
     */
    public static void RenderOverlays(PoseStack poseStack, SubmitNodeCollector nodeCollector) {
        final Minecraft mc = Minecraft.getInstance();
        final LocalPlayer player = mc.player;
        if (player == null) {
            return;
        }

        ItemStack myItem = player.getItemInHand(InteractionHand.MAIN_HAND);

        // sync highlight
        if (myItem.getItem() instanceof ItemInventorySync inventorySync) {
            BlockPos linkedPos = inventorySync.GetSyncPos(myItem);
            if (linkedPos != null) {
                // Drawing the highlight block 5% larger lets it surround the block at the linked
                // position.
                RenderUtil.SetScale(1.05f);
                RenderUtil.SetRenderType(RenderTypes.translucentMovingBlock());
                RenderUtil.RenderBlock(poseStack, nodeCollector, RenderUtil.CameraPos(), ModBlocks.sync_highlight_block.get().defaultBlockState(), linkedPos);
            }
        }

        // Check modifiers
        if (ModifierKeys.isAltDown() && ModifierKeys.isControlDown()) {
            // No preview is drawn while a container or any other screen is open.
            if (player.hasContainerOpen()) {
                return;
            }
            if (mc.gui.screen() != null) {
                return;
            }

            // filler overlay render
            boolean isPack = myItem.getItem() instanceof ItemPack;
            ItemStack fillerStack = myItem;
            if (isPack) {
                // A pack previews the filler it has selected, as if that filler were held
                // directly; if the result is not an ItemFillerBase nothing is drawn.
                fillerStack = ((ItemPack)myItem.getItem()).GetSelectedHoleFiller(myItem);
            }

            if (fillerStack.getItem() instanceof ItemFillerBase filler) {
                // The partial tick handed to the renderer is fixed at 1 on every frame.
                int partialTicks = 1;
                WorldOverlayRenderer.Render(poseStack, nodeCollector, fillerStack, partialTicks);
            }

            return;
        }
    }

    public static void SpawnParticles(List<Vec3i> positions)   {
        ClientLevel level = Minecraft.getInstance().level;

        // On the face's own axis a particle sits at 0.5 + 0.5625 * step, so step +1 gives 1.0625
        // and step -1 gives -0.0625, one sixteenth outside the block.
        double offset = 0.5625;

        RandomSource random = RandomSource.create();
        for (Vec3i vec : positions) {
            BlockPos blockPos = new BlockPos(vec.getX(), vec.getY(), vec.getZ());

            // Two passes over the six faces give each exposed face two random points.
            for (int i = 0; i < 2; i++) {
                for (Direction direction : Direction.values()) {
                    BlockPos neighborPos = blockPos.relative(direction);

                    BlockState neighborState = level.getBlockState(neighborPos);

                    // Faces against solid-render neighbours are skipped, since particles there
                    // would sit inside the neighbour.
                    if (!neighborState.isSolidRender()) {

                        Direction.Axis axis = direction.getAxis();

                        // The other two axes take a random value in [0, 1), spreading particles
                        // across the face; for EAST, x is 1.0625 and y and z are random.
                        double x = axis == Direction.Axis.X ? 0.5 + offset * direction.getStepX() :
                                random.nextFloat();

                        double y = axis == Direction.Axis.Y ? 0.5 + offset * direction.getStepY() :
                                random.nextFloat();

                        double z = axis == Direction.Axis.Z ? 0.5 + offset * direction.getStepZ() :
                                random.nextFloat();

                        // Both particles share one point and have zero velocity.
                        level.addParticle(ParticleTypes.ELECTRIC_SPARK, blockPos.getX() + x, blockPos.getY() + y, blockPos.getZ() + z, 0, 0, 0);
                        level.addParticle(ParticleTypes.GLOW, blockPos.getX() + x, blockPos.getY() + y, blockPos.getZ() + z, 0, 0, 0);

                    }
                }
            }
        }
    }
}
