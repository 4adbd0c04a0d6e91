/*
 * Builds the settings screen for the Smart filler: sliders for diameter, max volume, undo timer
 * and fill speed, a text box naming the preserve block, and a button that toggles preserve mode.
 * Every control writes straight into the FillerOptionsSmart that Build fetches from
 * LocalPlayerOptions, then pushes the change back through LocalPlayerOptions. Build must therefore
 * run before render, keyPressed, ResetVisuals or the toggle, because they all read the options or
 * the widgets it creates. ResetData resets the options object, and ResetVisuals copies its values
 * back into the widgets.
 */
package com.privatra.hole_filler_mod.screen;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsSmart;
import com.privatra.hole_filler_mod.menu.FillerMenuSimple;
import com.privatra.hole_filler_mod.screen.widgets.IntSlider;
import com.privatra.hole_filler_mod.util.FillerInfo;
import com.privatra.hole_filler_mod.util.HoleUtil;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.lwjgl.glfw.GLFW;

public class FillerScreenSmart extends FillerScreenSimple {

    /**
     * Holds the preserve block's display name; its responder changes options.block only when the
     * text resolves to a valid selectable block.
     */
    EditBox targetBlockBox;
    private FillerOptionsSmart options;
    Button preserveToggle;

    public FillerScreenSmart(FillerMenuSimple menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    public FillerType Type() {
        return FillerType.Smart;
    }

    void Build() {
        // The cast relies on LocalPlayerOptions holding a FillerOptionsSmart for the Smart type;
        // any other subtype throws ClassCastException here.
        options = (FillerOptionsSmart) LocalPlayerOptions.Get(Type());
        String color = FillerInfo.GetColor(Type());
        // Each slider's upper bound comes from the server's client limiters, so the screen cannot
        // offer values above the server maximum.
        diamSlider = new IntSlider(leftPos+10, GetRowY(), COMP_WIDTH,
                "Diameter: ", "", color, options.diameter, 1,
                HfmConfig.GetServerData().client_limiters.max_diameter.value, v -> {
            options.diameter = v;
            LocalPlayerOptions.PushDiameter(Type(),v);
        });
        this.addRenderableWidget(diamSlider);
        volSlider = new IntSlider(leftPos+10, GetRowY(), COMP_WIDTH,
                "Max Volume: ", "", color, options.volume, 1,
                HfmConfig.GetServerData().client_limiters.max_volume.value, v -> {
            options.volume = v;
            LocalPlayerOptions.PushVolume(Type(),v);
        });
        this.addRenderableWidget(volSlider);
        undoSlider = new IntSlider(leftPos+10, GetRowY(), COMP_WIDTH,
                "Undo Timer: ", " Seconds", color, options.undoTimer, 1,
                HfmConfig.GetServerData().client_limiters.max_undo_timer.value, v -> {
            options.undoTimer = v;
            LocalPlayerOptions.PushUndoTimer(Type(),v);
        });
        this.addRenderableWidget(undoSlider);
        // Fill speed is the one slider with a server-set minimum and a fixed maximum of 120.
        fillSpeedSlider = new IntSlider(leftPos+10, GetRowY(), COMP_WIDTH,
                "Fill Speed: ", " Blocks/Seconds", color, options.fillSpeed,
                HfmConfig.GetServerData().client_limiters.min_fill_speed.value, 120, v -> {
            options.fillSpeed = v;
            LocalPlayerOptions.PushMinFillSpeed(Type(),v);
        });
        // The stored value is used by the filler tile as blocks per tick, so the label shows it
        // times 20 ticks; a stored 3 reads as 60 Blocks/Seconds.
        fillSpeedSlider.VisualConverter(v -> v * 20);
        this.addRenderableWidget(fillSpeedSlider);

        // The 60 px left gap leaves room for the "Preserve" label drawn in render, and the 30 px
        // right gap leaves room for the block icon, so the box is COMP_WIDTH - 90 wide.
        int leftPadding = 60;
        int rightPadding = 30;
        int width = COMP_WIDTH - leftPadding - rightPadding;
        targetBlockBox = new EditBox(this.font, leftPos + leftPadding + MARGIN, GetRowY(),
                width, 20, Component.literal("Preserve Block"));
        // The responder is attached before setValue, so setting the initial text below also runs
        // onBlockNameChanged with the current block's name.
        targetBlockBox.setResponder(this::onBlockNameChanged);
        // The box shows the block's display name, so H.TryGetBlockByString must be able to map
        // display names back to blocks.
        targetBlockBox.setValue(options.block.getName().getString());
        targetBlockBox.setTooltip(Tooltip.create(Component.literal("Block to fill non-surface hole positions with.")));
        // The box is hidden while preserve mode is off; OnTogglePreserve and ResetVisuals keep
        // this visibility in step with options.preserveMode.
        targetBlockBox.setVisible(options.preserveMode);
        this.addRenderableWidget(targetBlockBox);

        String preserveText = options.preserveMode? "Preserve: On" : "Preserve: Off";
        // Anchored to the panel's bottom-left, 20 px tall and MARGIN above the bottom edge.
        preserveToggle = Button.builder(Component.literal(preserveText), btn -> OnTogglePreserve() )
                .bounds(leftPos + MARGIN, topPos + imageHeight-MARGIN-20,
                        90, 20)
                .build();
        preserveToggle.setTooltip(Tooltip.create(
                Component.literal("If True, non-surface positions will be filled with the block specified.")));

        this.addRenderableWidget(preserveToggle);
    }

    /**
     * Only the option values are restored here; the widgets keep showing old values until
     * ResetVisuals runs.
     */
    void ResetData() {
        options.Reset();
        GetOptions().Print();
    }
    void ResetVisuals() {
        diamSlider.SetActualValue(options.diameter);
        volSlider.SetActualValue(options.volume);
        undoSlider.SetActualValue(options.undoTimer);
        fillSpeedSlider.SetActualValue(options.fillSpeed);
        targetBlockBox.setValue(options.block.getName().getString());
        targetBlockBox.setVisible(options.preserveMode);
    }

    /**
     * Partial or unknown names, such as text typed halfway through a word, are ignored;
     * options.block then keeps the last valid block, so the text shown can differ from the stored
     * block.
     */
    void onBlockNameChanged(String name) {
        Block tryBlock = H.TryGetBlockByString(name);
        if (tryBlock!= null && HoleUtil.IsValidSelectableBlock(tryBlock)) {
            options.block = tryBlock;
            LocalPlayerOptions.PushBlock(Type(),tryBlock);
        }
    }

    @Override public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Dirt is shown as the icon when no block is set, which avoids building an ItemStack from
        // null.
        Block block = options.block;
        if (block == null) {
            block = Blocks.DIRT;
        }
        ItemStack stack = new ItemStack(block);
        // The 16 px icon sits at the panel's right edge, 2 px below the box's top so it centres on
        // the 20 px box; the label goes 4 px lower still.
        int x = this.leftPos + this.imageWidth - 20 - MARGIN;
        int y = targetBlockBox.getY()+2;
        if (options.preserveMode) {
            guiGraphics.renderItem(stack, x, y);
            guiGraphics.drawString(font, "Preserve", leftPos + MARGIN, y+4, 0xffffff);
        }
    }

    /**
     * Escape closes the container outright. Other keys go to the box first, and while the box can
     * take input every key counts as handled, so the parent screen never sees keys such as the
     * inventory key.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.minecraft.player.closeContainer();
        }
        return targetBlockBox.keyPressed(keyCode, scanCode, modifiers) || targetBlockBox.canConsumeInput()
                || super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Pushes the whole option set through Push(Type()) rather than a single field, because
     * preserveMode has no dedicated push method here.
     */
    void OnTogglePreserve() {
        options.preserveMode = !options.preserveMode;
        String preserveText = options.preserveMode? "Preserve: On" : "Preserve: Off";
        targetBlockBox.setVisible(options.preserveMode);
        preserveToggle.setMessage(Component.literal(preserveText));
        LocalPlayerOptions.Push(Type());
    }
}
