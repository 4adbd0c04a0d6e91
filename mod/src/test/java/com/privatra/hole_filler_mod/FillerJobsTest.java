/*
 * Plays each filler as a player would in a TestGame world: a pit is dug, the filler is held and
 * used, and ticks pass. The test then reads the action bar, counts blocks in the pit and counts
 * items in the inventory. A 3 × 3 × 3 pit spans x and z from -1 to 1 and y from 61 to 63; the
 * 9-wide pits reach x and z of ±4. Several tests wait 15 × 20 ticks after filling so that curing
 * blocks turn into their final blocks.
 */
package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsSmart;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * Jobs 2 to 10: each filler thrown into a pit as a player throws it, then undo and cure.
 */
class FillerJobsTest {
    /**
     * Solid ground at the pit's top level, just past its x = 1 edge; sneaking and using a choice
     * or slice filler on its top face picks its block, stone, as the fill block.
     */
    static final BlockPos FLOOR_BESIDE_PIT = new BlockPos(2, 63, 0);

    @TempDir
    Path world;

    @Test
    void basicFillerFillsAPitNearestFirstThenCuresToDirt() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        game.hold(ModItems.filler.get());
        game.use();
        game.ticks(10);
        assertEquals("Filling hole...", game.actionBar());
        int curing = game.inPit(ModBlocks.curing_block.get(), 3, 3);
        assertTrue(curing > 0 && curing < 27, "one block a tick: " + curing);
        // Squared distances are taken from the pit's bottom centre, 0, 61, 0; every filled
        // position must be no farther than any position still empty.
        int farthestFilled = 0, nearestEmpty = Integer.MAX_VALUE;
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y <= 2; y++) {
                for (int z = -1; z <= 1; z++) {
                    int distance = x * x + y * y + z * z;
                    if (game.level.getBlockState(new BlockPos(x, 61 + y, z)).isAir()) nearestEmpty = Math.min(nearestEmpty, distance);
                    else farthestFilled = Math.max(farthestFilled, distance);
                }
            }
        }
        assertTrue(farthestFilled <= nearestEmpty, "nearest first");
        // Ten plus forty ticks is enough for all 27 blocks at one block a tick.
        game.ticks(40);
        assertEquals("Hole filled.", game.actionBar());
        game.ticks(15 * 20);
        assertEquals(27, game.inPit(Blocks.DIRT, 3, 3));
    }

    @Test
    void basicFillerOnFlatGroundFindsNoHole() {
        TestGame game = new TestGame(world);
        game.pit(3, 0);
        game.hold(ModItems.filler.get());
        game.use();
        game.ticks(10);
        assertEquals("No hole detected.", game.actionBar());
        // A pit of depth 0 leaves the ground flat and the air above it is not enclosed, so no hole
        // filler block may appear in the 7 × 3 × 7 box.
        assertEquals(0, TestGame.count(game.level, ModBlocks.hole_filler_block.get(), new BlockPos(-3, 60, -3), new BlockPos(3, 62, 3)));
    }

    @Test
    void choiceFillerFillsWithThePickedBlockFromTheInventory() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        game.hold(ModItems.filler_choice.get());
        game.player.setShiftKeyDown(true);
        game.useOn(FLOOR_BESIDE_PIT, Direction.UP);
        assertEquals("Fill with: §bStone", game.actionBar());
        game.player.setShiftKeyDown(false);

        game.use();
        // With no stone in the inventory, the throw is refused at once.
        assertTrue(game.actionBar().startsWith("§bYou do not have the required block"), game.actionBar());

        game.give(Items.STONE, 20);
        game.use();
        game.ticks(60);
        // Twenty stone for a 27-block pit: filling stops when the inventory runs dry, so 20 stone
        // are placed and none are left.
        assertEquals("Missing Resources (Stone)", game.actionBar());
        game.ticks(15 * 20);
        assertEquals(20, game.inPit(Blocks.STONE, 3, 3));
        assertEquals(0, game.count(Items.STONE));
    }

    @Test
    void sliceFillerFillsOnlyThePlaneOfTheFaceHit() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        game.hold(ModItems.filler_slice.get());
        game.player.setShiftKeyDown(true);
        game.useOn(FLOOR_BESIDE_PIT, Direction.UP);
        game.player.setShiftKeyDown(false);
        game.give(Items.STONE, 27);
        game.use();
        game.ticks(30 + 15 * 20);
        // The top face was hit, so only the horizontal plane through the impact fills, which is
        // the bottom layer at y 61: 9 stone.
        assertEquals(9, game.inPit(Blocks.STONE, 3, 3));
        assertEquals(9, TestGame.count(game.level, Blocks.STONE, new BlockPos(-1, 61, -1), new BlockPos(1, 61, 1)));
    }

    @Test
    void smartFillerBlursTheTerrainAndPreservesBelowTheSurface() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        ((FillerOptionsSmart) LocalPlayerOptions.Get(FillerType.Smart)).preserveMode = true;
        LocalPlayerOptions.Push(FillerType.Smart);
        game.hold(ModItems.filler_smart.get());
        game.give(Items.STONE, 9);
        game.use();
        game.ticks(60 + 15 * 20);
        // Only the top layer takes stone, the block of the surrounding ground, and it uses all 9
        // given; the layer below becomes dirt.
        assertEquals(9, TestGame.count(game.level, Blocks.STONE, new BlockPos(-1, 63, -1), new BlockPos(1, 63, 1)));
        assertEquals(9, TestGame.count(game.level, Blocks.DIRT, new BlockPos(-1, 62, -1), new BlockPos(1, 62, 1)));
        assertEquals(0, game.count(Items.STONE));
    }

    @Test
    void liquidFillersStayAtTheImpactLevelAndWaterIsRefusedInTheNether() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        game.hold(ModItems.filler_water.get());
        game.use();
        game.ticks(30 + 15 * 20);
        assertEquals(9, TestGame.count(game.level, Blocks.WATER, new BlockPos(-1, 61, -1), new BlockPos(1, 61, 1)));
        // Water fills only the bottom layer and leaves the 18 positions above it as air.
        assertEquals(18, game.inPit(Blocks.AIR, 3, 3));

        game.server.changeDimension(game.player, Level.NETHER);
        game.level = game.server.getLevel(Level.NETHER);
        game.pit(3, 3);
        game.use();
        // In the Nether the water filler is refused with a message, while the lava filler still
        // fills 9 blocks.
        assertEquals("§bCannot use in the Nether", game.actionBar());
        game.hold(ModItems.filler_lava.get());
        game.use();
        game.ticks(30 + 15 * 20);
        assertEquals(9, game.inPit(Blocks.LAVA, 3, 3));
    }

    @Test
    void lightFillerSpreadsLightsThroughTheHoleForTorches() {
        TestGame game = new TestGame(world);
        // Two lights per torch, and (lights + 1) / 2 rounds up: for example, 5 lights cost 3 of
        // the 20 torches and leave 17.
        HfmConfig.GetServerData().server_enforced.light_sources_per_torch.value = 2;
        game.pit(9, 3);
        game.hold(ModItems.filler_light.get());
        game.give(Items.TORCH, 20);
        game.use();
        game.ticks(20 + 15 * 20);
        assertEquals("Hole filled.", game.actionBar());
        int lights = game.inPit(ModBlocks.light_block.get(), 9, 3);
        // The 9 × 9 × 3 pit has 243 positions and the lights are spread apart, so there must be
        // more than 2 and fewer than 20.
        assertTrue(lights > 2 && lights < 20, "lights: " + lights);
        assertEquals(20 - (lights + 1) / 2, game.count(Items.TORCH), "a torch for every two lights");
    }

    @Test
    void darkFillerTakesTheLightsOfTheHoleBackForTorches() {
        TestGame game = new TestGame(world);
        HfmConfig.GetServerData().server_enforced.light_sources_per_torch.value = 2;
        game.pit(9, 3);
        // Three lights, one in each layer of the pit, are placed by hand before the dark filler is
        // thrown.
        for (BlockPos light : new BlockPos[]{new BlockPos(4, 61, 4), new BlockPos(-4, 62, 0), new BlockPos(0, 63, -4)}) {
            game.level.setBlockAndUpdate(light, ModBlocks.light_block.get().defaultBlockState());
        }
        game.hold(ModItems.filler_dark.get());
        game.use();
        game.ticks(10);
        assertEquals("Removed 3 lights.", game.actionBar());
        assertEquals(0, game.inPit(ModBlocks.light_block.get(), 9, 3));
        // 3 lights at 2 per torch is 1.5 torches; times 0.7 that is 1.05, which rounds down to 1.
        assertEquals(1, game.count(Items.TORCH), "floor(3 / 2 x 0.7)");
    }

    @Test
    void breakingACuringBlockUndoesTheFillAndReturnsItsBlocks() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        game.hold(ModItems.filler_choice.get());
        game.player.setShiftKeyDown(true);
        game.useOn(FLOOR_BESIDE_PIT, Direction.UP);
        game.player.setShiftKeyDown(false);
        game.give(Items.STONE, 27);
        game.use();
        game.ticks(60);
        assertEquals(0, game.count(Items.STONE));
        // Breaking a single curing block, at the pit's top corner, empties all 27 positions and
        // gives all 27 stone back.
        game.player.gameMode.destroyBlock(new BlockPos(1, 63, 1));
        assertEquals(27, game.inPit(Blocks.AIR, 3, 3));
        assertEquals(27, game.count(Items.STONE));
    }

    @Test
    void rightClickingACuringBlockThreeTimesCuresTheFill() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        game.hold(ModItems.filler.get());
        game.use();
        game.ticks(60);
        game.hold(Items.AIR);
        // With an empty hand, each right-click on a curing block counts toward the three that cure
        // it.
        for (int i = 1; i <= 2; i++) {
            game.useOn(new BlockPos(1, 63, 1), Direction.UP);
            assertEquals("Curing " + i + " / 3", game.actionBar());
        }
        game.useOn(new BlockPos(1, 63, 1), Direction.UP);
        assertEquals("Cured", game.actionBar());
        // Curing by clicks needs only 2 ticks instead of the 15 × 20 the other tests wait.
        game.ticks(2);
        assertEquals(27, game.inPit(Blocks.DIRT, 3, 3));
    }
}
