/*
 * Tests how IH takes blocks from containers and gives them back, and how an ActiveHole's curing
 * blocks end. Each test starts a fresh TestGame, so the server config is back to defaults. The
 * curing test steps one hole through generate, partial fills and ticks in a fixed order. Each
 * assert depends on how many cells the fills before it placed.
 */
package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.data_types.ActiveHole;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.util.IH;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Taking and giving back blocks, and curing.
 */
class InventoryAndCuringRulesTest {
    @TempDir
    Path world;

    /**
     * Three slots with the stack in the middle one, so a test can see items placed both before and
     * after it.
     */
    static SimpleContainer with(ItemStack stack) {
        SimpleContainer container = new SimpleContainer(3);
        container.setItem(1, stack);
        return container;
    }

    @Test
    void creativeTakesNothingAndDirtIsFreeOnlyWhileAllowed() {
        new TestGame(world);
        // One container with nothing in it.
        List<Container> none = List.of(new SimpleContainer(3));
        // The third argument true matches the creative case the test is named for: the block is
        // handed back although the containers are empty.
        assertEquals(Blocks.STONE, IH.TryTakeSimilarBlock(none, Blocks.STONE, true, false));
        // This changes the shared server config. The next TestGame resets it, so later tests get
        // defaults again.
        HfmConfig.GetServerData().server_enforced.allow_free_dirt.value = false;
        // Null means no dirt could be had: free dirt is off and the container is empty.
        assertNull(IH.TryTakeSimilarBlock(none, Blocks.DIRT, false, false));
    }

    @Test
    void givingBackFillsTheContainersThenDropsTheRestAtTheFeet() {
        TestGame game = new TestGame(world);
        SimpleContainer chest = with(new ItemStack(Items.STONE, 60));
        // 140 stone is given to a chest that already holds 60 in slot 1. That slot takes 4, slot 0
        // takes 64 and slot 2 takes 64, so 132 fit and 8 are left over.
        IH.AddOrDropAtFeet(game.player, List.of(chest), Items.STONE, 140, false, false);
        assertEquals(64, chest.getItem(1).getCount());
        assertEquals(64, chest.getItem(0).getCount());
        assertEquals(64, chest.getItem(2).getCount());
        List<ItemEntity> dropped = game.level.getEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        // The 8 that did not fit come out as one item entity.
        assertEquals(8, dropped.get(0).getItem().getCount());
        assertEquals(game.player.blockPosition(), dropped.get(0).blockPosition());
        // The fifth argument true is the creative case named in the message below: nothing is
        // added.
        IH.AddOrDropAtFeet(game.player, List.of(chest), Items.DIRT, 5, true, false);
        assertFalse(IH.Has(chest, Items.DIRT, false), "creative gets nothing back");
    }

    @Test
    void curingEndsOnlyAfterFillingAndAVanishedBlockEndsItWithItsBlockBack() {
        TestGame game = new TestGame(world);
        // A 3x3 pit one layer deep gives nine cells at y 61.
        game.pit(3, 1);
        BlockPos source = new BlockPos(0, 61, 0);
        ActiveHole hole = new ActiveHole(game.level, source, 12, 100);
        BlockState dirt = Blocks.DIRT.defaultBlockState();
        // Every expected position is given dirt, so the plan has no variety for the asserts to
        // depend on.
        hole.GenerateExpected(FillerType.Basic, v -> dirt, -1);
        hole.SetSourceState(dirt);
        // A fill count of 1 places only the source, as the message below records.
        hole.FillNext(FillerType.Basic, 1, v -> dirt);
        assertFalse(hole.TickCuringStates(game.level, null, 1), "only the source was passed");
        // Two more cells become curing blocks, including (1,61,0), which the next line removes.
        hole.FillNext(FillerType.Basic, 2, v -> dirt);
        game.level.setBlockAndUpdate(new BlockPos(1, 61, 0), Blocks.AIR.defaultBlockState());
        // True ends curing because a curing block is gone. The drop checked next shows the dirt it
        // stood for is returned.
        assertTrue(hole.TickCuringStates(game.level, null, 1), "a curing block vanished");
        assertTrue(game.level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity i && i.getItem().is(Items.DIRT)));

        // A count of 100 is more than the cells left, so the rest of the pit is filled in one
        // call.
        hole.FillNext(FillerType.Basic, 100, v -> dirt);
        // The count is 9 cells, less the source and the vanished cell: 7.
        assertEquals(7, game.inPit(ModBlocks.curing_block.get(), 3, 1), "all but the source and the vanished one");
        boolean done = false;
        // Curing is ticked until it reports done, with 22 ticks as the limit.
        for (int tick = 0; tick < 22 && !done; tick++) done = hole.TickCuringStates(game.level, null, 1);
        assertTrue(done);
        assertEquals(0, game.inPit(ModBlocks.curing_block.get(), 3, 1));
    }
}
