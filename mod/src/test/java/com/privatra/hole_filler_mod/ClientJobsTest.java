/*
 * Drives the client side of a TestGame the way a player would: keys are pressed and released,
 * items are used, and screens are clicked where their texts were drawn. Each test then checks what
 * the client shows or what reached the server: the player's filler options, the saved client
 * config, particles, drawn blocks and the key tracker. JUnit gives each test a fresh temporary
 * world folder.
 */
package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.config.ClientFile;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsWithBlock;
import com.privatra.hole_filler_mod.network.KeyStateTracker;
import com.privatra.hole_filler_mod.screen.FillerScreenChoice;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/**
 * Jobs 11 and 17 to 20: the settings screen, tooltips, particles, overlays and modifier keys, as
 * the client shows them.
 */
class ClientJobsTest {
    /** The screen's sliders start 10 px into the 256 px panel centred in the 854 px window. */
    static final int SLIDER_LEFT = (854 - 256) / 2 + 10, SLIDER_WIDTH = 236;

    @TempDir
    Path world;

    /** Where the screen drew a text starting with the given words; a player reads it to click. */
    static GuiGraphics.Text find(Screen screen, String start) {
        // Renders at mouse position 0, 0 into a fresh GuiGraphics, which keeps the drawn texts
        // with their positions; orElseThrow fails the test when no text starts with the given
        // words.
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        return graphics.texts.stream().filter(t -> t.text().startsWith(start)).findFirst().orElseThrow();
    }

    static void click(Screen screen, String label) {
        GuiGraphics.Text text = find(screen, label);
        // Clicks one pixel inside the text's top-left corner with mouse button 0, so the click
        // lands on the label itself.
        screen.mouseClicked(text.x() + 1, text.y() + 1, 0);
    }

    @Test
    void settingsScreenChangesTheOptionsOnTheServerWithinItsLimits() {
        TestGame game = new TestGame(world);
        // Caps the diameter at 20 so the slider's right end can be checked against the server
        // limit.
        HfmConfig.GetServerData().client_limiters.max_diameter.value = 20;
        game.hold(ModItems.filler_choice.get());
        // Using the item while Control is held opens its settings screen.
        game.press(TestGame.CONTROL);
        game.use();
        game.release(TestGame.CONTROL);
        Screen screen = assertInstanceOf(FillerScreenChoice.class, TestGame.MC.screen);
        FillerOptionsWithBlock options = (FillerOptionsWithBlock) PlayerOptionsData.GetOptionsFor(game.player, FillerType.Choice);

        int diameterRow = find(screen, "Diameter: ").y();
        screen.mouseClicked(SLIDER_LEFT + SLIDER_WIDTH - 1, diameterRow, 0);
        assertEquals(20, options.diameter, "the server's limit bounds the slider");
        // Dragging left by the full slider width on the same row brings the value to the bottom
        // end, 1.
        screen.mouseDragged(SLIDER_LEFT, diameterRow, 0, -SLIDER_WIDTH, 0);
        assertEquals(1, options.diameter);

        click(screen, "Dirt");
        // Four presses of the same key come before the typing; after them a partial name leaves
        // the block as Dirt, and the full name selects Stone.
        for (int i = 0; i < 4; i++) screen.keyPressed(259, 0, 0);
        "sto".chars().forEach(c -> screen.charTyped((char) c, 0));
        assertEquals(Blocks.DIRT, options.block, "a partial name keeps the block");
        "ne".chars().forEach(c -> screen.charTyped((char) c, 0));
        assertEquals(Blocks.STONE, options.block);

        click(screen, "Reset");
        assertEquals(12, options.diameter);
        assertEquals(Blocks.DIRT, options.block);

        screen.keyPressed(256, 0, 0);
        assertNull(TestGame.MC.screen);
        assertNull(game.player.containerMenu);
    }

    @Test
    void particlesChosenOnTheScreenSparkOnCuredSurfaceBlocks() throws Exception {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        game.hold(ModItems.filler.get());
        game.press(TestGame.CONTROL);
        game.use();
        game.release(TestGame.CONTROL);
        // Clicking the label that starts with Progress turns particles on for the player and
        // writes show_particles to the client config file, which is read back from disk here.
        click(TestGame.MC.screen, "Progress");
        assertTrue(PlayerOptionsData.GetParticles(game.player));
        ClientFile saved = new ClientFile(TestGame.CONFIG.resolve("hole_filler_mod/hfm-client-config.json"));
        saved.LoadDataFromFile();
        assertTrue(saved.data.show_particles.value);
        // Clicking Particles moves the choice on, so that Both is drawn.
        click(TestGame.MC.screen, "Particles");
        assertEquals("Both", find(TestGame.MC.screen, "Both").text());
        TestGame.MC.screen.keyPressed(256, 0, 0);

        game.use();
        // Allows 60 ticks for the 27 blocks to go in, then 15 × 20 ticks for them to cure into
        // dirt; after that at least one electric spark must be in the client level's particle
        // list.
        game.ticks(60 + 15 * 20);
        assertEquals(27, game.inPit(Blocks.DIRT, 3, 3));
        assertTrue(TestGame.MC.level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.ELECTRIC_SPARK));
    }

    @Test
    void tooltipsShowStatsWithShiftAndInfoWithControl() {
        TestGame game = new TestGame(world);
        ItemStack filler = new ItemStack(ModItems.filler_water.get());
        assertTrue(lines(filler).contains("Hold§9 'Shift'§r for stats."));
        game.press(TestGame.SHIFT);
        // Stats use the water colour code §9, the Water entry of FillerInfo.GetColor, and 20
        // blocks a second is one block for each of a second's 20 ticks.
        assertTrue(lines(filler).contains("Diameter: §912"));
        assertTrue(lines(filler).contains("Fill Speed: §920§7 blocks/second"));
        game.release(TestGame.SHIFT);
        game.press(TestGame.CONTROL);
        assertTrue(lines(filler).contains("§7- Control + Use: Open settings."));
        assertTrue(lines(new ItemStack(ModItems.throwable_pack.get())).contains("§7- 'Control' + Right Click to cycle Hole Fillers."));
        assertTrue(lines(new ItemStack(ModItems.block_area_protection.get())).contains("§7Range §e+4§7 - Right Click w/ Diamond."));
    }

    static List<String> lines(ItemStack stack) {
        return Screen.getTooltipFromItem(TestGame.MC, stack).stream().map(Component::getString).toList();
    }

    @Test
    void controlAltPreviewsTheFillAndAFillingHoleShowsItsProgress() {
        TestGame game = new TestGame(world);
        game.pit(3, 3);
        // The view looks down the pit's centre column from height 62.5, inside the three-deep pit.
        game.lookDownFrom(0.5, 62.5, 0.5);
        game.hold(ModItems.filler_lava.get());
        game.press(TestGame.CONTROL, TestGame.ALT);
        List<?> preview = TestGame.MC.getBlockRenderer().drawn.stream().filter(d -> d.state().is(Blocks.MAGMA_BLOCK)).toList();
        // Nine magma blocks make one 3 × 3 layer of the 27 pit positions: the lava preview is
        // drawn as magma and covers a single level.
        assertEquals(9, preview.size(), "lava stays at the impact level");
        game.release(TestGame.CONTROL, TestGame.ALT);
        assertTrue(TestGame.MC.getBlockRenderer().drawn.isEmpty());

        // pit is called again before the basic filler is thrown; 20 ticks later the drawn blocks
        // include the progress block.
        game.pit(3, 3);
        game.hold(ModItems.filler.get());
        game.use();
        game.ticks(20);
        assertTrue(TestGame.MC.getBlockRenderer().drawn.stream().anyMatch(d -> d.state().is(ModBlocks.block_progress.get())));
    }

    @Test
    void controlHeldOnTheClientReachesTheServersKeyTracker() {
        TestGame game = new TestGame(world);
        assertFalse(KeyStateTracker.isKeyDown(game.player));
        // Pressing TestGame.CONTROL + 4 marks the key as down on the server. Alt alone does not,
        // because releasing that key while Alt is still held turns it back to false.
        game.press(TestGame.CONTROL + 4);
        assertTrue(KeyStateTracker.isKeyDown(game.player));
        game.press(TestGame.ALT);
        assertTrue(KeyStateTracker.isKeyDown(game.player));
        game.release(TestGame.CONTROL + 4);
        assertFalse(KeyStateTracker.isKeyDown(game.player));
    }
}
