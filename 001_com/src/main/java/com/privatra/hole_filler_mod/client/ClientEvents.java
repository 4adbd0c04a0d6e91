package com.privatra.hole_filler_mod.client;

import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.data_types.IShowTooltip;
import com.privatra.hole_filler_mod.items.ItemFillerBase;
import com.privatra.hole_filler_mod.items.ItemInventorySync;
import com.privatra.hole_filler_mod.items.ItemPack;
import com.privatra.hole_filler_mod.network.C2SControlKeyMessage;
import com.privatra.hole_filler_mod.renderer.RenderUtil;
import com.privatra.hole_filler_mod.renderer.WorldOverlayRenderer;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.client.ClientTooltipEvent;
import dev.architectury.networking.NetworkManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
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

    public static void Init() {
        // Control key state is polled once per client level tick, after the level has ticked.
        ClientTickEvent.CLIENT_LEVEL_POST.register(ClientEvents::OnClientTick);
        ClientTooltipEvent.ITEM.register(ClientEvents::OnTooltip);
    }

    private static void OnTooltip(ItemStack itemStack, List<Component> components, Item.TooltipContext tooltipContext, TooltipFlag tooltipFlag) {
        // Items are checked first, then the block an item places, so a block item gets only one
        // tooltip source.
        if (itemStack.getItem() instanceof IShowTooltip tooltipItem) {
            tooltipItem.appendHoverText(itemStack, tooltipContext, components, tooltipFlag);
        } else if (Block.byItem(itemStack.getItem()) instanceof IShowTooltip tooltipBlock) {
            tooltipBlock.appendHoverText(itemStack, tooltipContext, components, tooltipFlag);
        }
    }

    static boolean wasControlDown = false;
    private static void OnClientTick(ClientLevel clientLevel) {
        boolean isControlDown = Screen.hasControlDown();
        // A message goes to the server only when the control key state changes, not every tick.
        if (isControlDown != wasControlDown) {
            wasControlDown = isControlDown;
            NetworkManager.sendToServer(new C2SControlKeyMessage(Screen.hasControlDown()));
        }
    }

    public static void RenderOverlays(float deltaTicks) {
        Minecraft mc = Minecraft.getInstance();
        Player myplayer = mc.player;
        if (myplayer == null) {
            return;
        }

        ItemStack myItem = myplayer.getItemInHand(InteractionHand.MAIN_HAND);
        if (myItem.getItem() instanceof ItemInventorySync inventorySync) {
            BlockPos linkedPos = inventorySync.GetSyncPos(myItem);

            if (linkedPos != null) {
                // The highlight is drawn slightly larger than a block so it sits outside the
                // linked block's faces.
                RenderUtil.SetScale(1.05f);
                RenderUtil.SetRenderType(RenderType.translucent());
                RenderUtil.RenderBlock(RenderUtil.CameraPos(), ModBlocks.sync_highlight_block.get().defaultBlockState(), linkedPos);
            }
        }

        // The fill preview needs both Alt and Control held, and no container or screen open.
        if (!(Screen.hasAltDown() && Screen.hasControlDown())) {
            return;
        }

        if (myplayer.hasContainerOpen()) {
            return;
        }

        if (mc.screen != null) {
            return;
        }

        boolean isPack = myItem.getItem() instanceof ItemPack;
        ItemStack fillerStack = myItem;
        // A pack previews the filler currently selected inside it, not the pack item itself.
        if (isPack) {
            fillerStack = ((ItemPack)myItem.getItem()).GetSelectedHoleFiller(myItem);
        }

        if (fillerStack.getItem() instanceof ItemFillerBase filler) {
            // The GUI tick counter is passed as the partial tick value to the overlay renderer.
            int partialTicks = mc.gui.getGuiTicks();
            WorldOverlayRenderer.Render(fillerStack, partialTicks);
        }
    }

    /**
     * Client only: relies on Minecraft.getInstance().level being present.
     */
    public static void SpawnParticles(List<Vec3i> positions) {
        Level world = Minecraft.getInstance().level;

        // 0.5625 puts particles 1/16 of a block outside the face: 0.5 + 0.5625 = 1.0625 on the
        // positive side, 0.5 - 0.5625 = -0.0625 on the negative side.
        double spread = 0.5625;
        RandomSource random = world.random;

        for (Vec3i vec: positions) {
            BlockPos blockPos = new BlockPos(vec);
            for(int i = 0; i < 2; ++i) {
                for(Direction direction : Direction.values()) {
                    BlockPos blockpos = blockPos.relative(direction);
                    // Faces touching a block that renders solid get no particles, as they would be
                    // hidden.
                    if (!world.getBlockState(blockpos).isSolidRender()) {
                        Direction.Axis axis = direction.getAxis();
                        // On the face's own axis the offset is fixed just outside the face; on the
                        // other two axes it is random across the face.
                        double offsetX = axis == Direction.Axis.X ? 0.5D + spread * direction.getStepX() : (double) random.nextFloat();
                        double offsetY = axis == Direction.Axis.Y ? 0.5D + spread * direction.getStepY() : (double) random.nextFloat();
                        double offsetZ = axis == Direction.Axis.Z ? 0.5D + spread * direction.getStepZ() : (double) random.nextFloat();
                        world.addParticle(ParticleTypes.ELECTRIC_SPARK, (double) blockPos.getX() + offsetX, (double)blockPos.getY() + offsetY, (double)blockPos.getZ() + offsetZ, 0, 0,0);
                        world.addParticle(ParticleTypes.GLOW, (double) blockPos.getX() + offsetX, (double)blockPos.getY() + offsetY, (double)blockPos.getZ() + offsetZ, 0, 0,0);
                    }
                }
            }
        }
    }


}
