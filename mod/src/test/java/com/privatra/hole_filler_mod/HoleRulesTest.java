/*
 * Tests the rules the fillers depend on, each against a real world or plain values. The flood fill
 * cases need no world. The hole, selectable-block and smart-fill cases first build a TestGame, so
 * the mod's blocks exist and a fresh level can be shaped. A pit is then carved for HoleUtil to
 * examine.
 */
package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.data_types.Hole;
import com.privatra.hole_filler_mod.util.FloodFill;
import com.privatra.hole_filler_mod.util.HoleUtil;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Blocks;

/**
 * The rules the fillers rest on: flood fill, the hole test, light spacing, which
 * blocks may fill and the smart filler's blur.
 */
class HoleRulesTest {
    static final Vec3i ORIGIN = new Vec3i(0, 0, 0);

    @TempDir
    Path world;

    @Test
    void floodFillStopsAtItsVolumeKeepsItsStartAndTestsEachPositionOnce() {
        // With no include rule, every reached position is accepted, so the fill stops at exactly
        // its volume of 10.
        assertEquals(10, new FloodFill.Builder(ORIGIN, 10).Build().Go().size());
        // With only the upward direction, volume 4 gives a single column, listed in visit order
        // with the start first.
        List<Vec3i> up = new FloodFill.Builder(ORIGIN, 4).Directions(List.of(new Vec3i(0, 1, 0))).Build().Go();
        assertEquals(List.of(ORIGIN, new Vec3i(0, 1, 0), new Vec3i(0, 2, 0), new Vec3i(0, 3, 0)), up);

        List<Vec3i> tested = new ArrayList<>();
        // The add runs before the && so each tested position is recorded, yet the rule always
        // answers false.
        List<Vec3i> none = new FloodFill.Builder(ORIGIN, 100).Include((set, v) -> tested.add(v) && false).Build().Go();
        assertEquals(List.of(ORIGIN), none, "the start stays even when refused");
        // Nothing is accepted, so nothing spreads past the first ring: the start plus six
        // neighbours gives the 7 recorded tests.
        assertEquals(7, tested.size(), "the start and its six neighbours, once each");
    }

    @Test
    void aHoleIsEnclosedAlongXAndZWithinTheDiameter() {
        TestGame game = new TestGame(world);
        // The 3x3, three-deep pit is air at x and z from -1 to 1 and y 61 to 63, with stone out to
        // 3 on each side.
        game.pit(3, 3);
        // (1,62,0) is air inside the pit, and the pit's 3-wide span fits within a diameter of 12.
        assertTrue(HoleUtil.IsValidHole(game.level, new Vec3i(1, 62, 0), 12, v -> false));
        // The same air is refused with diameter 2, because stone walls are 3 cells apart.
        assertFalse(HoleUtil.IsValidHole(game.level, new Vec3i(0, 62, 0), 2, v -> false), "wider than the diameter");
        assertFalse(HoleUtil.IsValidHole(game.level, new Vec3i(2, 62, 0), 12, v -> false), "stone is no hole");
        // Short grass replaces the air at the pit centre, so this case checks a non-air block that
        // may be filled over.
        game.level.setBlockAndUpdate(new BlockPos(0, 62, 0), Blocks.SHORT_GRASS.defaultBlockState());
        assertTrue(HoleUtil.IsValidHole(game.level, new Vec3i(0, 62, 0), 12, v -> false), "replaceable blocks fill");
    }

    @Test
    void lightsStartAtTheSourceAndKeepMoreThanTheSpacingApart() {
        // Twenty cells in a straight line along x, from 0 to 19.
        List<Vec3i> line = IntStream.range(0, 20).mapToObj(x -> new Vec3i(x, 0, 0)).toList();
        Hole hole = new Hole(BlockPos.ZERO, line, 12);
        // The lights land every eighth cell from the source: 0, 8 and 16. The next would be 24,
        // which is past the line's last cell at 19.
        assertEquals(List.of(new Vec3i(0, 0, 0), new Vec3i(8, 0, 0), new Vec3i(16, 0, 0)), HoleUtil.GetLightPositions(hole, -1));
    }

    @Test
    void onlyPlainBlocksWithAnItemMayBeChosen() {
        // Built only so the mod is loaded and ModBlocks can be read below.
        new TestGame(world);
        assertTrue(HoleUtil.IsValidSelectableBlock(Blocks.COBBLESTONE));
        assertFalse(HoleUtil.IsValidSelectableBlock(Blocks.AIR));
        assertFalse(HoleUtil.IsValidSelectableBlock(Blocks.WATER));
        assertFalse(HoleUtil.IsValidSelectableBlock(Blocks.CHEST), "has a block entity");
        assertFalse(HoleUtil.IsValidSelectableBlock(ModBlocks.curing_block.get()), "the mod's own");
    }

    @Test
    void smartFillFollowsTheSurroundingsAndFallsBackToDirt() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        // Reshapes the y 63 layer as a 7x7 square: the centre 3x3 stays open air and the ring
        // around it becomes sand.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                game.level.setBlockAndUpdate(new BlockPos(x, 63, z), (Math.abs(x) <= 1 && Math.abs(z) <= 1 ? Blocks.AIR : Blocks.SAND).defaultBlockState());
            }
        }
        // One asked position sits in the open centre of the sand ring, and the other is far above
        // the terrain at y 90.
        var plan = HoleUtil.ScanAndBlurTerrain(game.level, List.of(new Vec3i(0, 63, 0), new Vec3i(0, 90, 0)), 5);
        assertEquals(Blocks.SAND, plan.get(new Vec3i(0, 63, 0)), "the layer's own ring weighs most");
        assertEquals(Blocks.DIRT, plan.get(new Vec3i(0, 90, 0)), "nothing around");
    }
}
