/*
 * Tests loading, the server config and saved data across a save and reload of the same world.
 * TestGame.reload saves, drops the player and starts a new server on the same directory. This
 * shows what was saved and what a joining client receives. One test edits the config file on disk
 * and reloads it to check clamping. It then sets blacklist values and checks them against a
 * player's permission level.
 */
package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.config.ServerConfigData;
import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data.ProtectionData;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsWithBlock;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/**
 * Jobs 1, 16 and 21: loading, the server config and saved data.
 */
class WorldJobsTest {
    @TempDir
    Path world;

    static long ModEntries(Registry<?> registry) {
        // Counts the registry ids under the mod's namespace.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("hole_filler_mod")).count();
    }

    @Test
    void loadingRegistersEverythingWritesTheConfigAndSyncsAJoiningPlayer() {
        TestGame game = new TestGame(world);
        assertEquals(8, ModEntries(BuiltInRegistries.BLOCK));
        assertEquals(16, ModEntries(BuiltInRegistries.ITEM));
        assertEquals(3, ModEntries(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(9, ModEntries(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(9, ModEntries(BuiltInRegistries.MENU));
        assertEquals(1, ModEntries(BuiltInRegistries.CREATIVE_MODE_TAB));
        // Loading the mod wrote both config files into the temporary config directory.
        assertTrue(Files.exists(TestGame.CONFIG.resolve("hole_filler_mod/hfm-server-config.json")));
        assertTrue(Files.exists(TestGame.CONFIG.resolve("hole_filler_mod/hfm-client-config.json")));

        // The option is set on the server side. The check after reload reads the client's copy, so
        // it passes only if joining sent it across.
        PlayerOptionsData.GetFor(game.player).GetByType(FillerType.Basic).diameter = 7;
        game.reload();
        assertEquals(7, LocalPlayerOptions.Get(FillerType.Basic).diameter);
    }

    @Test
    void serverConfigIsClampedOnLoadSyncedAndItsBlacklistDisablesOrKeepsForOperators() throws Exception {
        TestGame game = new TestGame(world);
        Path file = TestGame.CONFIG.resolve("hole_filler_mod/hfm-server-config.json");
        String json = Files.readString(file);
        // Raises the values written as 32 to 100 and those written as 120 to 0, by plain text
        // replacement in the saved JSON.
        Files.writeString(file, json.replace("\"value\": 32,", "\"value\": 100,").replace("\"value\": 120,", "\"value\": 0,"));
        HfmConfig.LoadServerData();
        ServerConfigData.ClientLimiters limits = HfmConfig.GetServerData().client_limiters;
        // Out-of-range values are clamped on load: max_diameter comes back as 48 and
        // max_undo_timer as 1.
        assertEquals(48, limits.max_diameter.value);
        assertEquals(1, limits.max_undo_timer.value);

        ServerConfigData.ServerEnforced.Blacklist blacklist = HfmConfig.GetServerData().server_enforced.blacklist;
        // -1 refuses the water filler to everyone.
        blacklist.hf_water.value = -1;
        // 1 refuses the plain filler to a player at the default permission level, but not at level
        // 2, as the end of this test shows.
        blacklist.hf.value = 1;
        ServerConfigData read = HfmConfig.GetServerData();
        game.reload();
        // A new object after rejoining shows the client received the config again rather than
        // sharing the server's.
        assertNotSame(read, HfmConfig.GetServerData(), "the joining client got its own copy");
        assertEquals(48, HfmConfig.GetServerData().client_limiters.max_diameter.value);
        game.pit(3, 3);
        game.hold(ModItems.filler_water.get());
        game.use();
        assertEquals("§bYou do not have permission to use this item.", game.actionBar());
        // The item's tooltip also marks the refused filler as disabled.
        assertTrue(ClientJobsTest.lines(new ItemStack(ModItems.filler_water.get())).contains("§4Disabled"));

        game.hold(ModItems.filler.get());
        game.use();
        assertEquals("§bYou do not have permission to use this item.", game.actionBar());
        game.player.setPermissionLevel(2);
        game.use();
        game.ticks(10);
        assertEquals("Filling hole...", game.actionBar());
    }

    @Test
    void playerOptionsAndProtectedAreasSurviveSavingAndReloading() {
        TestGame game = new TestGame(world);
        // Depth 0 leaves only the stone floor at y 60.
        game.pit(3, 0);
        game.hold(ModItems.filler_choice.get());
        game.player.setShiftKeyDown(true);
        // Shift plus use on stone sets the choice filler's saved block to stone.
        game.useOn(new BlockPos(0, 60, 0), Direction.UP);
        game.player.setShiftKeyDown(false);
        game.hold(ModItems.block_area_protection.get());
        game.useOn(new BlockPos(2, 60, 2), Direction.UP);
        game.hold(Items.DIAMOND);
        // One diamond used on the protection block at (2,61,2) raises its range to 8.
        game.useOn(new BlockPos(2, 61, 2), Direction.UP);

        game.reload();
        assertEquals(Blocks.STONE, ((FillerOptionsWithBlock) PlayerOptionsData.GetOptionsFor(game.player, FillerType.Choice)).block);
        assertEquals(8, ProtectionData.GetRange(game.level, new BlockPos(2, 61, 2)));
        // (9,61,9) is 7 away from the block in both x and z. That is inside range 8 but outside
        // the starting 4, so the raised range survived the reload.
        assertTrue(ProtectionData.IsBlockProtected(game.level, new BlockPos(9, 61, 9)));
    }
}
