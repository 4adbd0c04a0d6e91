package com.privatra.hole_filler_mod.neoforge.client;

import com.privatra.hole_filler_mod.client.ClientEvents;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

public class WorldRenderer{

    @SubscribeEvent
    public static void renderWorldLastEvent(RenderLevelStageEvent evt) {
        // Overlays are drawn once a frame, after translucent blocks, so they appear over world
        // geometry; every other stage is skipped.
        if(evt.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
            return;

        // The stage's pose stack and node collector are passed on, so overlays are drawn through them.
        ClientEvents.RenderOverlays(evt.getPoseStack(), evt.getSubmitNodeCollector());
    }

}
