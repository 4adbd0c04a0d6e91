/*
 * Tests two loading rules: a server config file that does not parse, and filler options loaded
 * from a tag that carries only some keys. Each test builds a TestGame so the mod and its
 * registries are ready.
 */
package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.config.ServerFile;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsSmart;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;

/**
 * An unreadable config file, and filler options loaded from a partial push.
 */
class SettingsRulesTest {
    @TempDir
    Path world;

    @Test
    void anUnreadableConfigFileGivesSavedDefaults() throws Exception {
        new TestGame(world);
        Path file = world.resolve("broken.json");
        // Text that is not valid JSON.
        Files.writeString(file, "{ not json");
        ServerFile broken = new ServerFile(file);
        broken.LoadDataFromFile();
        // The failed load leaves data null rather than half-filled.
        assertNull(broken.data);
        // The broken file replaces the shared server config, so the finally block must restore it
        // for later tests.
        HfmConfig.Server = broken;
        try {
            // Asking for the data with none loaded falls back to defaults, where max_volume is
            // 2000.
            assertEquals(2000, HfmConfig.GetServerData().client_limiters.max_volume.value);
            // The defaults are also written back into the broken file.
            assertTrue(Files.readString(file).contains("\"max_volume\""));
        } finally {
            // A fresh server file is installed so other tests do not inherit this one.
            HfmConfig.CreateServerFile();
        }
    }

    @Test
    void optionsLoadOnlyTheKeysGivenAndKeepTheirBlockForAnUnknownName() {
        new TestGame(world);
        FillerOptionsSmart options = new FillerOptionsSmart();
        // Both values are set before loading, so the asserts can show that keys missing from the
        // tag keep them.
        options.fillSpeed = 5;
        options.preserveMode = true;
        CompoundTag push = new CompoundTag();
        push.putInt("diameter", 20);
        push.putString("block", "minecraft:no_such_block");
        // The tag carries only a diameter and a block name that no block has.
        options.Load(push);
        assertEquals(20, options.diameter);
        assertEquals(5, options.fillSpeed);
        assertTrue(options.preserveMode);
        // The unknown name does not replace the block, so it stays cobblestone, its value before
        // the load.
        assertEquals(Blocks.COBBLESTONE, options.block, "an unknown block keeps the one set");
    }
}
