/*
 * Builds four sliders for one filler type's options and keeps them in step with the local
 * settings. Build fetches the options for Type() from LocalPlayerOptions. A change on any slider
 * writes the new number into that options object and pushes it through LocalPlayerOptions.
 * ResetVisuals moves the sliders back to the stored numbers without firing those callbacks. Build
 * has to run before ResetVisuals, because it creates the sliders and fetches the options they
 * read.
 */
package com.privatra.hole_filler_mod.screen;

import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.config.ServerConfigData;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsPlacer;
import com.privatra.hole_filler_mod.menu.FillerMenuSimple;
import com.privatra.hole_filler_mod.screen.widgets.IntSlider;
import com.privatra.hole_filler_mod.util.FillerInfo;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Filler screen with diameter, volume, undo timer and fill speed sliders for the type Type()
 * gives; the fillers without a block of their own use it as it is.
 */
public class FillerScreenSimple extends FillerScreenBase {
    IntSlider diamSlider;
    IntSlider volSlider;
    IntSlider undoSlider;
    IntSlider fillSpeedSlider;

    /**
     * Cast to FillerOptionsPlacer in Build, so Type() must name a filler whose options are of that
     * class, or Build throws.
     */
    private FillerOptionsPlacer options;

    public FillerScreenSimple(FillerMenuSimple menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    void Build() {
        options = (FillerOptionsPlacer) LocalPlayerOptions.Get(Type());
        String color = FillerInfo.GetColor(Type());
        // The upper bounds come from the server's limits, like the other filler screens.
        ServerConfigData.ClientLimiters limits = HfmConfig.GetServerData().client_limiters;

        diamSlider = new IntSlider(leftPos + 10, GetRowY(), COMP_WIDTH, "Diameter: ", "", color, options.diameter, 1,
                limits.max_diameter.value, v -> {
            options.diameter = v;
            LocalPlayerOptions.PushDiameter(Type(), v);
        });
        this.addRenderableWidget(diamSlider);

        volSlider = new IntSlider(leftPos + 10, GetRowY(), COMP_WIDTH, "Max Volume: ", "", color, options.volume, 1,
                limits.max_volume.value, v -> {
            options.volume = v;
            LocalPlayerOptions.PushVolume(Type(), v);
        });
        this.addRenderableWidget(volSlider);

        undoSlider = new IntSlider(leftPos + 10, GetRowY(), COMP_WIDTH, "Undo Timer: ", " Seconds", color, options.undoTimer, 1,
                limits.max_undo_timer.value, v -> {
            options.undoTimer = v;
            LocalPlayerOptions.PushUndoTimer(Type(), v);
        });
        this.addRenderableWidget(undoSlider);

        // Unlike the other sliders, the lower bound is the server's minimum and the upper bound is
        // fixed at 120 per tick. For example, 120 is shown as 2400 Blocks/Seconds.
        fillSpeedSlider = new IntSlider(leftPos + 10, GetRowY(), COMP_WIDTH, "Fill Speed: ", " Blocks/Seconds", color, options.fillSpeed,
                limits.min_fill_speed.value, 120, v -> {
            options.fillSpeed = v;
            LocalPlayerOptions.PushMinFillSpeed(Type(), v);
        });
        // Stored per tick, shown per second.
        fillSpeedSlider.VisualConverter(v -> v * 20);
        this.addRenderableWidget(fillSpeedSlider);
    }

    @Override
    void ResetVisuals() {
        // SetActualValue clamps each number to its slider's range and skips onChange, so resetting
        // pushes nothing to LocalPlayerOptions.
        diamSlider.SetActualValue(options.diameter);
        volSlider.SetActualValue(options.volume);
        undoSlider.SetActualValue(options.undoTimer);
        fillSpeedSlider.SetActualValue(options.fillSpeed);
    }
}
