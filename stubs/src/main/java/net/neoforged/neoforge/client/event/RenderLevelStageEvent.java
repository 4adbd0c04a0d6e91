// Stand-in for NeoForge's level render stage event: the stage, its pose stack and the node collector.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final SubmitNodeCollector collector;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, SubmitNodeCollector collector) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.collector = collector;
    }

    public Stage getStage() { return stage; }

    public PoseStack getPoseStack() { return poseStack; }

    public SubmitNodeCollector getSubmitNodeCollector() { return collector; }

    /**
     * Has a single stage here, whereas NeoForge marks many points of level rendering.
     */
    public enum Stage { AFTER_TRANSLUCENT_BLOCKS }
}
