/*
 * NeoForge mod entry point; its constructor hands all setup to the shared HFM.Init.
 */
package com.privatra.hole_filler_mod.neoforge;

import com.privatra.hole_filler_mod.HFM;

import net.neoforged.fml.common.Mod;

@Mod("hole_filler_mod")
public final class HoleFillerModNeoForge {
    public HoleFillerModNeoForge() {
        // Run our common setup.
        HFM.Init();
    }
}
