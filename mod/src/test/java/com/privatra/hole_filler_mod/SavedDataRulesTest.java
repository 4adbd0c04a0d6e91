package com.privatra.hole_filler_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data.ProtectionData;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.PlayerOptionData;
import com.privatra.hole_filler_mod.data_types.ProtectedAreaInfo;
import com.privatra.hole_filler_mod.data_types.ThrowOptions;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsSmart;

import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.Blocks;

/**
 * The codecs and tags that saved data and a saved filler go through.
 */
class SavedDataRulesTest {
    @TempDir
    Path world;

    @Test
    void playerOptionsAndProtectedAreasRoundTripThroughTheirCodecs() {
        new TestGame(world);
        PlayerOptionData options = new PlayerOptionData();
        options.showParticles = true;
        FillerOptionsSmart smart = (FillerOptionsSmart) options.GetByType(FillerType.Smart);
        smart.preserveMode = true;
        smart.block = Blocks.SAND;
        UUID id = UUID.randomUUID();
        Tag saved = PlayerOptionsData.CODEC.encodeStart(NbtOps.INSTANCE, new PlayerOptionsData(Map.of(id, options))).getOrThrow();
        PlayerOptionData loaded = PlayerOptionsData.CODEC.parse(NbtOps.INSTANCE, saved).getOrThrow().getPlayerOptions().get(id);
        assertTrue(loaded.showParticles);
        assertTrue(((FillerOptionsSmart) loaded.GetByType(FillerType.Smart)).preserveMode);
        assertEquals(Blocks.SAND, ((FillerOptionsSmart) loaded.GetByType(FillerType.Smart)).block);

        ProtectedAreaInfo area = new ProtectedAreaInfo(new BlockPos(4, -2, 9), false);
        area.IncreaseArea();
        Tag areas = ProtectionData.CODEC.encodeStart(NbtOps.INSTANCE, new ProtectionData(java.util.List.of(area))).getOrThrow();
        ProtectedAreaInfo back = ProtectionData.CODEC.parse(NbtOps.INSTANCE, areas).getOrThrow().protectedAreas.get(0);
        assertEquals(new BlockPos(4, -2, 9), back.pos);
        assertEquals(8, back.halfExtents);
        assertFalse(back.active);
    }

    @Test
    void aSavedThrowKeepsItsTypeCreativeTargetAndSyncPositionButNoThrower() {
        TestGame game = new TestGame(world);
        ThrowOptions options = new ThrowOptions();
        options.Type = FillerType.Choice;
        options.Thrower = game.player;
        options.IsCreative = true;
        options.TargetBlock = Blocks.COBBLESTONE;
        options.SyncPos = new BlockPos(1, 2, 3);
        ThrowOptions loaded = ThrowOptions.Load(options.Save());
        assertEquals(FillerType.Choice, loaded.Type);
        assertTrue(loaded.IsCreative);
        assertEquals(Blocks.COBBLESTONE, loaded.TargetBlock);
        assertEquals(new BlockPos(1, 2, 3), loaded.SyncPos);
        assertNull(loaded.Thrower);
        assertFalse(loaded.IsValid());
    }
}
