/*
 * Holds the client's two display switches, read from the client JSON file by ConfigData.Read.
 */
package com.privatra.hole_filler_mod.config;

/**
 * The player's own display settings; nothing to clamp.
 */
public class ClientConfigData extends ConfigData {
    public BoolValue show_progress_overlay = new BoolValue(true, "Whether or not to show the curing progress of a filled hole.");
    public BoolValue show_particles = new BoolValue(false, "Whether or not to show particles when a filled block cures.");

    /**
     * Booleans have no range, so Read's clamp step does nothing here.
     */
    @Override
    public void ClampValues() {
    }
}
