/*
 * Exercises the pack, inventory sync, area protection and hole maker through the same calls a
 * player would make. Those calls are use, use on a block, held modifier keys and ticks, on a
 * shared client and a fresh server per test. Each test depends on the order of its steps. A
 * modifier pressed or Shift set down stays in force until it is released, so later uses depend on
 * what is still held. Results are read back from the world, the player's inventory, the action bar
 * and what the client drew.
 */
package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.config.ServerConfigData;
import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data.PackInventory;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data.ProtectionData;
import com.privatra.hole_filler_mod.menu.FillerMenuChoice;
import com.privatra.hole_filler_mod.menu.PackMenu;
import com.privatra.hole_filler_mod.screen.FillerScreenChoice;
import com.privatra.hole_filler_mod.screen.PackScreen;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/**
 * Jobs 12 to 15: the pack, inventory sync, area protection and the hole maker.
 */
class ItemJobsTest {
    /**
     * One block east of the pit, resting on the stone floor that ends at x 3.
     */
    static final BlockPos CHEST = new BlockPos(3, 64, 0);

    @TempDir
    Path world;

    /** Opens the pack with Shift+use and puts the stacks into its slots, as clicks would. */
    static void fillPack(TestGame game, ItemStack... stacks) {
        // Shift must be down during use for the pack to open its menu rather than throw.
        game.player.setShiftKeyDown(true);
        game.use();
        game.player.setShiftKeyDown(false);
        PackMenu menu = (PackMenu) game.player.containerMenu;
        for (int i = 0; i < stacks.length; i++) {
            // The sync item can only go in slot 8. Every other stack goes in the slot matching its
            // argument position.
            assertTrue(menu.placeItem(stacks[i].is(ModItems.inventory_sync.get()) ? 8 : i, stacks[i]));
        }
        // Closing the menu ends the edit before the test goes on.
        game.player.closeContainer();
    }

    @Test
    void packHoldsFillersCyclesThrowsAndOpensTheirSettings() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        ItemStack pack = game.hold(ModItems.throwable_pack.get());
        game.player.setShiftKeyDown(true);
        game.use();
        game.player.setShiftKeyDown(false);
        // The client screen is opened along with the server menu.
        assertInstanceOf(PackScreen.class, TestGame.MC.screen);
        PackMenu menu = (PackMenu) game.player.containerMenu;
        assertFalse(menu.placeItem(0, new ItemStack(Items.STONE)), "slot rule: fillers only");
        assertFalse(menu.placeItem(0, new ItemStack(ModItems.inventory_sync.get())), "the sync item only in slot 8");
        assertFalse(menu.placeItem(8, new ItemStack(ModItems.filler.get())));
        assertTrue(menu.placeItem(0, new ItemStack(ModItems.filler.get())));
        assertTrue(menu.placeItem(1, new ItemStack(ModItems.filler_choice.get())));
        game.player.closeContainer();

        // Control is held through the next several uses. While held, a plain use cycles the
        // selected filler instead of throwing.
        game.press(TestGame.CONTROL);
        game.use();
        // The first cycle lands on the slot 0 filler.
        assertEquals("Selected: §6Throwable Hole Filler", game.actionBar());
        game.use();
        assertEquals("Selected: §bThrowable Hole Filler Balanced", game.actionBar());
        // The asserts below show this property reads 0.1 for slot 0 and 0.2 for slot 1.
        var selected = TestGame.MODEL_PROPERTIES.property(H.ResLoc("selected"));
        assertEquals(0.2f, selected.get(pack, TestGame.MC.level, TestGame.MC.player, 0));

        // With Control still held, Shift plus use opens the selected filler's settings rather than
        // the pack.
        game.player.setShiftKeyDown(true);
        game.use();
        assertInstanceOf(FillerMenuChoice.class, game.player.containerMenu);
        assertInstanceOf(FillerScreenChoice.class, TestGame.MC.screen);
        game.player.closeContainer();
        game.release(TestGame.CONTROL);

        // Use on a block goes to the selected filler: Shift picks its block.
        game.useOn(new BlockPos(2, 63, 0), Direction.UP);
        // Shift has stayed down since the settings were opened, so the use on stone set the
        // selected choice filler's block.
        assertEquals("Fill with: §bStone", game.actionBar());
        game.player.setShiftKeyDown(false);

        // Cycling from slot 1 wraps back to slot 0, as the 0.1 below shows.
        game.press(TestGame.CONTROL);
        game.use();
        game.release(TestGame.CONTROL);
        assertEquals(0.1f, selected.get(pack, TestGame.MC.level, TestGame.MC.player, 0));
        // A plain use, with no modifier, throws the selected filler.
        game.use();
        game.ticks(40 + 15 * 20);
        // All 27 pit cells end as dirt, not the stone just picked for slot 1. This shows the throw
        // used the slot 0 filler.
        assertEquals(27, game.inPit(Blocks.DIRT, 3, 3));

        game.player.setShiftKeyDown(true);
        game.use();
        game.player.setShiftKeyDown(false);
        ((PackMenu) game.player.containerMenu).slots.get(0).set(ItemStack.EMPTY);
        game.player.closeContainer();
        assertEquals(0.2f, selected.get(pack, TestGame.MC.level, TestGame.MC.player, 0), "an emptied slot moves the selection on");
        assertEquals(1, PackInventory.FromStack(pack).selectedIndex, "and the pack keeps it");
    }

    @Test
    void syncedContainerFeedsFillersThrownFromThePackAndIsHighlighted() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        // The chest gets 30 stone in slot 5, the stone the thrown filler will draw on.
        game.level.setBlockAndUpdate(CHEST, Blocks.CHEST.defaultBlockState());
        ((ChestBlockEntity) game.level.getBlockEntity(CHEST)).setItem(5, new ItemStack(Items.STONE, 30));

        ItemStack sync = game.hold(ModItems.inventory_sync.get());
        // Using the sync item on plain stone must not bind it.
        game.useOn(new BlockPos(2, 63, 0), Direction.UP);
        assertEquals(null, ((com.privatra.hole_filler_mod.items.ItemInventorySync) sync.getItem()).GetSyncPos(sync), "stone is no container");
        game.useOn(CHEST, Direction.UP);
        // One tick renders a frame, so the highlight drawn over the bound chest can be checked.
        game.ticks(1);
        assertTrue(TestGame.MC.getBlockRenderer().drawn.stream().anyMatch(d ->
                d.pos().equals(CHEST) && d.state().is(ModBlocks.sync_highlight_block.get())));

        ItemStack choice = new ItemStack(ModItems.filler_choice.get());
        game.hold(ModItems.throwable_pack.get());
        // The choice filler goes in slot 0 and the bound sync item in slot 8.
        fillPack(game, choice, sync);
        game.press(TestGame.CONTROL);
        game.use();
        game.release(TestGame.CONTROL);
        game.player.setShiftKeyDown(true);
        // Shift plus use on stone sets the choice filler's block to stone.
        game.useOn(new BlockPos(2, 63, 0), Direction.UP);
        game.player.setShiftKeyDown(false);
        game.use();
        game.ticks(60 + 15 * 20);
        assertEquals(27, game.inPit(Blocks.STONE, 3, 3));
        // The chest ends with 30 less 27 placed, which is 3. So the fill took its blocks from the
        // synced chest.
        assertEquals(3, ((ChestBlockEntity) game.level.getBlockEntity(CHEST)).getItem(5).getCount());
    }

    @Test
    void protectionBlockGrowsShrinksDisablesAndKeepsFillersOut() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        // The top corner of the stone floor, outside the pit.
        BlockPos block = new BlockPos(3, 64, 3);
        game.hold(ModItems.block_area_protection.get());
        game.useOn(block.below(), Direction.UP);
        // With its starting range, the block already covers the pit's bottom centre three cells
        // away.
        assertTrue(ProtectionData.IsBlockProtected(game.level, new BlockPos(0, 61, 0)));

        game.hold(Items.DIAMOND).setCount(2);
        // Using a diamond on the block raises its range from 4 to 8 and uses up one of the two
        // diamonds.
        game.useOn(block, Direction.UP);
        assertEquals("Range Increased: 8/32", game.actionBar());
        assertEquals(1, game.count(Items.DIAMOND));
        assertEquals(1, game.level.getBlockState(block).getValue(com.privatra.hole_filler_mod.block.BlockAreaProtection.LEVEL));
        game.ticks(1);
        // After one tick the range outline appears as 24 entries in the lines buffer.
        assertEquals(24, TestGame.MC.renderBuffers().bufferSource().drawn.get(RenderTypes.lines()).size());

        // Switching away from the diamonds to slot 8, a use on the block lowers the range and
        // gives the diamond back.
        game.player.getInventory().setSelectedSlot(8);
        game.useOn(block, Direction.UP);
        assertEquals("Range Decreased: 4/32", game.actionBar());
        assertEquals(2, game.count(Items.DIAMOND));

        game.hold(ModItems.filler.get());
        // A filler thrown into the protected pit is refused, so all 27 cells stay air.
        game.use();
        game.ticks(10);
        assertEquals("Protected Area", game.actionBar());
        assertEquals(27, game.inPit(Blocks.AIR, 3, 3));

        // A redstone block placed on top of the protection block turns its protection off.
        game.level.setBlockAndUpdate(block.above(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        assertFalse(ProtectionData.IsBlockProtected(game.level, new BlockPos(0, 61, 0)));
        game.use();
        game.ticks(10);
        assertEquals("Filling hole...", game.actionBar());
    }

    @Test
    void breakingTheProtectionBlockDropsItsUpgrades() {
        TestGame game = new TestGame(world);
        // Depth 0 leaves only the stone floor at y 60, with no hole.
        game.pit(3, 0);
        BlockPos block = new BlockPos(0, 61, 0);
        game.hold(ModItems.block_area_protection.get());
        game.useOn(block.below(), Direction.UP);
        game.hold(Items.DIAMOND).setCount(3);
        // Two uses with diamonds upgrade the range twice, taking two of the three diamonds.
        game.useOn(block, Direction.UP);
        game.useOn(block, Direction.UP);
        // The player is moved well outside the protected area before the frame is drawn.
        game.lookDownFrom(20, 61, 20);
        game.ticks(1);
        assertTrue(TestGame.MC.getBlockRenderer().drawn.stream().anyMatch(d -> d.state().is(Blocks.DEEPSLATE_BRICK_WALL)),
                "barrier shown to a player outside");
        // Breaking the block removes its area and drops one diamond per upgrade: 2.
        game.player.gameMode.destroyBlock(block);
        assertTrue(ProtectionData.get(game.level).protectedAreas.isEmpty());
        int diamonds = game.level.getEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().is(Items.DIAMOND))
                .mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum();
        assertEquals(2, diamonds);
    }

    @Test
    void holeMakerChargesWhileHeldAndDigsASphereForTheThrower() {
        TestGame game = new TestGame(world);
        // Depth 0 with size 9 gives a flat stone floor from -6 to 6 at y 60.
        game.pit(9, 0);
        game.hold(ModItems.block_area_protection.get());
        // The protection block stands at x 6 with its starting range 4, so it covers x from 2 to
        // 10 on this floor.
        game.useOn(new BlockPos(6, 60, 0), Direction.UP);
        game.lookDownFrom(0.5, 70, 0.5);

        game.hold(ModItems.maker.get());
        game.use();
        // Holding use for 45 ticks builds a charge of 2.
        game.ticks(45);
        assertEquals(2, PlayerOptionsData.GetCharge(game.player));
        // Releasing throws the charge, which then drops back to 0.
        game.player.releaseUsingItem();
        game.ticks(10);
        assertEquals(0, PlayerOptionsData.GetCharge(game.player));
        // (-3,60,0) is within radius 4 of the landing point below the player.
        assertTrue(game.level.getBlockState(new BlockPos(-3, 60, 0)).isAir(), "inside radius 4");
        // (2,60,0) is also within radius 4 but inside the protected area, so it stays stone.
        assertTrue(game.level.getBlockState(new BlockPos(2, 60, 0)).is(Blocks.STONE), "protected");
        assertTrue(game.level.getBlockState(new BlockPos(-5, 60, 0)).is(Blocks.STONE), "outside radius 4");
        assertTrue(game.count(Items.STONE) > 20, "the drops go to the thrower");

        // A blacklist value of -1 refuses the hole maker even to this player.
        HfmConfig.GetServerData().server_enforced.blacklist.hole_maker.value = -1;
        game.use();
        assertEquals("§bYou do not have permission to use this item.", game.actionBar());
    }

    @Test
    void fullyChargedHoleMakerNukes() {
        TestGame game = new TestGame(world);
        ServerConfigData.ServerEnforced config = HfmConfig.GetServerData().server_enforced;
        // The maximum charge is lowered to 16 so a full charge is reached within the ticks below.
        config.hole_maker_max_charge.value = 16;
        game.pit(3, 0);
        // A single stone at y 20, far below the pit floor at y 60.
        game.level.setBlockAndUpdate(new BlockPos(0, 20, 0), Blocks.STONE.defaultBlockState());
        game.hold(ModItems.maker.get());
        game.use();
        // Held for 201 ticks, well past the charge needed to reach the maximum of 16.
        game.ticks(10 * 20 + 1);
        game.player.releaseUsingItem();
        // A full charge shows one of these lines, picked among them, so the test only checks
        // membership.
        assertTrue(java.util.List.of("You Maniac!", "I Hope You've Got Insurance!", "You're Gonna Need A Bigger Boat", "RIP",
                "You Monster!", "You've Gone Too Far!", "Your Mother Would Be Proud!", "Patience Is A Virtue").contains(game.actionBar()));
        game.ticks(10);
        assertEquals(Blocks.AIR, game.level.getBlockState(new BlockPos(0, 20, 0)).getBlock(), "radius 48, beyond a charge of 16");
    }

}
