package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.config.ServerConfigData;
import com.privatra.hole_filler_mod.config.ServerFile;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.ProtectedAreaInfo;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsSmart;
import com.privatra.hole_filler_mod.util.Permissions;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;

/**
 * Config clamping, the blacklist, filler options and protected area ranges.
 */
class SettingsRulesTest {
    @TempDir
    Path world;

    @Test
    void clampingBringsEditedValuesBackIntoTheirRanges() {
        new TestGame(world);
        ServerConfigData data = new ServerConfigData();
        data.client_limiters.max_volume.value = 0;
        data.client_limiters.min_fill_speed.value = 500;
        data.server_enforced.torch_return_rate.value = 3;
        data.server_enforced.hole_maker_max_charge.value = 99;
        data.server_enforced.blacklist.hf.value = 7;
        data.server_enforced.blacklist.hf_lava.value = -1;
        data.ClampValues();
        assertEquals(1, data.client_limiters.max_volume.value);
        assertEquals(120, data.client_limiters.min_fill_speed.value);
        assertEquals(1.0, data.server_enforced.torch_return_rate.value);
        assertEquals(16, data.server_enforced.hole_maker_max_charge.value);
        assertEquals(0, data.server_enforced.blacklist.hf.value, "out of range allows all");
        assertEquals(-1, data.server_enforced.blacklist.hf_lava.value);
    }

    @Test
    void anUnreadableConfigFileGivesSavedDefaults() throws Exception {
        new TestGame(world);
        Path file = world.resolve("broken.json");
        Files.writeString(file, "{ not json");
        ServerFile broken = new ServerFile(file);
        broken.LoadDataFromFile();
        assertNull(broken.data);
        HfmConfig.Server = broken;
        try {
            assertEquals(2000, HfmConfig.GetServerData().client_limiters.max_volume.value);
            assertTrue(Files.readString(file).contains("\"max_volume\""));
        } finally {
            HfmConfig.CreateServerFile();
        }
    }

    @Test
    void theBlacklistDisablesKeepsForOperatorsOrAllowsAll() {
        TestGame game = new TestGame(world);
        ServerConfigData.ServerEnforced.Blacklist blacklist = HfmConfig.GetServerData().server_enforced.blacklist;
        blacklist.hf_light_and_dark.value = -1;
        blacklist.inventory_sync.value = 1;
        assertFalse(Permissions.EnabledFor(game.player, FillerType.Dark));
        assertTrue(Permissions.IsDisabledFor(FillerType.Light));
        assertTrue(Permissions.EnabledFor(game.player, FillerType.Smart));
        assertFalse(Permissions.InvSyncEnabledFor(game.player));
        game.player.setPermissionLevel(2);
        assertTrue(Permissions.InvSyncEnabledFor(game.player));
        assertFalse(Permissions.EnabledFor(game.player, FillerType.Light), "disabled for operators too");
        HfmConfig.GetServerData().server_enforced.blacklist = null;
        assertTrue(Permissions.EnabledFor(game.player, FillerType.Light));
    }

    @Test
    void optionsLoadOnlyTheKeysGivenAndResetToTheirDefaults() {
        new TestGame(world);
        FillerOptionsSmart options = new FillerOptionsSmart();
        options.fillSpeed = 5;
        options.preserveMode = true;
        CompoundTag push = new CompoundTag();
        push.putInt("diameter", 20);
        push.putString("block", "minecraft:no_such_block");
        options.Load(push);
        assertEquals(20, options.diameter);
        assertEquals(5, options.fillSpeed);
        assertEquals(Blocks.COBBLESTONE, options.block, "an unknown block keeps the one set");
        options.Reset();
        assertEquals(12, options.diameter);
        assertEquals(1, options.fillSpeed);
        assertFalse(options.preserveMode);
    }

    @Test
    void areasStepBetweenOneAndEightIncreasesAndOnlyActiveOnesProtectTheirBox() {
        ProtectedAreaInfo area = new ProtectedAreaInfo(new BlockPos(0, 64, 0), true);
        assertFalse(area.DecreaseArea());
        for (int i = 1; i < 8; i++) assertTrue(area.IncreaseArea());
        assertFalse(area.IncreaseArea());
        assertEquals(ProtectedAreaInfo.MAX_HALF_EXTENTS, area.halfExtents);
        assertEquals(7, area.GetUpgradeCount());
        assertTrue(area.DecreaseArea());
        assertEquals(28, area.halfExtents);

        assertTrue(area.InArea(null, new Vec3i(28, 72, -28)));
        assertFalse(area.InArea(null, new Vec3i(29, 64, 0)));
        assertFalse(area.InArea(null, new Vec3i(0, 73, 0)));
        area.active = false;
        assertFalse(area.InArea(null, new Vec3i(0, 64, 0)));
    }
}
