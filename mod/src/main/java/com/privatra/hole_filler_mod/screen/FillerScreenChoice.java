/*
 * Settings screen for the Choice filler. It holds four sliders for diameter, maximum volume, undo
 * timer and fill speed, plus a text box naming the block to place, with that block's item drawn
 * beside the box. Build fetches the filler's options once and keeps them in options. Every widget
 * callback writes its own field there and pushes just that field through LocalPlayerOptions.
 * Slider upper bounds come from the server's client limiters, except fill speed, which uses the
 * server minimum as its lower bound and stops at 120.
 */
package com.privatra.hole_filler_mod.screen;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsWithBlock;
import com.privatra.hole_filler_mod.menu.FillerMenuSimple;
import com.privatra.hole_filler_mod.screen.widgets.IntSlider;
import com.privatra.hole_filler_mod.util.FillerInfo;
import com.privatra.hole_filler_mod.util.HoleUtil;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.lwjgl.glfw.GLFW;

public class FillerScreenChoice extends FillerScreenSimple
{
    EditBox targetBlockBox;
    
    /**
     * Set in Build, which init runs before this screen renders or reacts to input. ResetData,
     * ResetVisuals, render and all callbacks read or write this object.
     */
    private FillerOptionsWithBlock options;

    public FillerScreenChoice(FillerMenuSimple menu, Inventory inventory, Component component) 
    { 
        super(menu, inventory, component); 
    }

    @Override
    public FillerType Type() { return FillerType.Choice; }

    @Override
    void Build()
    {
        // The cast relies on the Choice filler's options carrying a block.
        options = (FillerOptionsWithBlock) LocalPlayerOptions.Get(Type());

        String color = FillerInfo.GetColor(Type());

        // Each slider takes the next row from GetRowY, so the order here is the order on screen.
        // Each change is stored locally and pushed at once.
        diamSlider = new IntSlider(leftPos + 10, GetRowY(), COMP_WIDTH, "Diameter: ", "", color, options.diameter, 1, 
            HfmConfig.GetServerData().client_limiters.max_diameter.value, v -> 
        {
            options.diameter = v;
            LocalPlayerOptions.PushDiameter(Type(), v);
        });
        this.addRenderableWidget(diamSlider);

        volSlider = new IntSlider(leftPos + 10, GetRowY(), COMP_WIDTH, "Max Volume: ", "", color, options.volume, 1, 
            HfmConfig.GetServerData().client_limiters.max_volume.value, v -> 
        {
            options.volume = v;
            LocalPlayerOptions.PushVolume(Type(), v);
        });
        this.addRenderableWidget(volSlider);

        undoSlider = new IntSlider(leftPos + 10, GetRowY(), COMP_WIDTH, "Undo Timer: ", " Seconds", color, options.undoTimer, 1, 
            HfmConfig.GetServerData().client_limiters.max_undo_timer.value, v -> 
        {
            options.undoTimer = v;
            LocalPlayerOptions.PushUndoTimer(Type(), v);
        });
        this.addRenderableWidget(undoSlider);

        // Fill speed runs from the server's minimum up to 120. VisualConverter displays the value
        // times 20, so a stored 3 shows as 60.
        fillSpeedSlider = new IntSlider(leftPos + 10, GetRowY(), COMP_WIDTH, "Fill Speed: ", " Blocks/Seconds", color, options.fillSpeed,
            HfmConfig.GetServerData().client_limiters.min_fill_speed.value, 120, v ->
        {
            options.fillSpeed = v;
            LocalPlayerOptions.PushMinFillSpeed(Type(), v);
        });
        fillSpeedSlider.VisualConverter(v -> v.intValue() * 20);
        this.addRenderableWidget(fillSpeedSlider);

        // The box is 146 pixels wide (236 - 60 - 30) and starts at leftPos + 70. That leaves room
        // for the Selected label on the left and the block icon on the right.
        int leftPadding = 60;
        int rightPadding = 30;
        int width = COMP_WIDTH - leftPadding - rightPadding;

        targetBlockBox = new EditBox(this.font, leftPos + leftPadding + MARGIN, GetRowY(), width, 20, Component.literal("Block to place"));
        // The responder is attached before the text is filled in, so the initial name also passes
        // through onBlockNameChanged.
        targetBlockBox.setResponder(this::onBlockNameChanged);
        targetBlockBox.setValue(options.block.getName().getString());
        targetBlockBox.setTooltip(Tooltip.create(Component.literal("Block to place")));
        this.addRenderableWidget(targetBlockBox);
    }

    @Override
    void ResetData()
    {
        // Resets the same options object that the widgets and render use.
        options.Reset();
    }

    @Override
    void ResetVisuals()
    {
        // Moves every widget to the reset values. Setting the box text runs the responder again.
        diamSlider.SetActualValue(options.diameter);
        volSlider.SetActualValue(options.volume);
        undoSlider.SetActualValue(options.undoTimer);
        fillSpeedSlider.SetActualValue(options.fillSpeed);
        targetBlockBox.setValue(options.block.getName().getString());
    }

    /**
     * Applies the name only when it resolves to a block that HoleUtil accepts. Otherwise the last
     * valid block stays selected, so half-typed or wrong text changes nothing.
     */
    void onBlockNameChanged(String name)
    {
        Block tryBlock = H.TryGetBlockByString(name);
        if (tryBlock != null && HoleUtil.IsValidSelectableBlock(tryBlock))
        {
            options.block = tryBlock;
            LocalPlayerOptions.PushBlock(Type(), tryBlock);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        Block block = options.block;
        // Falls back to dirt so that there is always an icon to draw.
        if (block == null) block = Blocks.DIRT;
        ItemStack targetItem = new ItemStack(block);
        // The icon sits at leftPos + 226, just right of the box, which ends at leftPos + 216, and
        // lines up 2 pixels below the box's top.
        int x = leftPos + imageWidth - 20 - MARGIN;
        int y = targetBlockBox.getY() + 2;
        guiGraphics.renderItem(targetItem, x, y);
        // label
        guiGraphics.drawString(this.font, "Selected", leftPos + MARGIN, y + 4, 0xFFFFFF);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape closes the container before the key is offered to
        // the text box.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.minecraft.player.closeContainer();
        }
        // The box sees every key first. While it can take input, each key is reported as handled,
        // so keys such as the inventory key type into the box and do not reach the default screen
        // handling.
        return this.targetBlockBox.keyPressed(keyCode, scanCode, modifiers) || this.targetBlockBox.canConsumeInput() || super.keyPressed(keyCode, scanCode, modifiers);
    }
}
