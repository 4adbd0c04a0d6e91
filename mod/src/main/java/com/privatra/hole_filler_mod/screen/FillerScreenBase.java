/*
 * Draws the shared filler settings panel. It is a 256 by 256 dark box centered on the screen, with
 * the filler's item at double size, the title, and two buttons in the bottom-right corner. init
 * sizes and centers the panel, resets the row counter and calls the Build hook. Subclasses add
 * their widgets in Build, and each widget takes its y from GetRowY in call order. The Reset button
 * resets the stored options, pushes them, then moves the widgets to match. The client toggle
 * cycles two local display flags, saves them and sends only the particle flag to the server.
 */
package com.privatra.hole_filler_mod.screen;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.client.LocalPlayerOptions;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsBase;
import com.privatra.hole_filler_mod.menu.FillerMenuSimple;
import com.privatra.hole_filler_mod.network.C2SParticlesSyncMessage;
import com.privatra.hole_filler_mod.screen.widgets.Slider;
import com.privatra.hole_filler_mod.util.FillerInfo;

import dev.architectury.networking.NetworkManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class FillerScreenBase extends AbstractContainerScreen<FillerMenuSimple> 
{
    // basic sizes
    private static final ResourceLocation TEXTURE = H.ResLoc("textures/screens/filler_screen.png");
    /**
     * Row layout in pixels used by GetRowY: rows begin below a fixed offset and are ROW_HEIGHT
     * plus half of MARGIN apart, that is 25 pixels.
     */
    static int ROW_START = 30;
    static int ROW_HEIGHT = 20;
    static int MARGIN = 10;
    /**
     * init replaces this with imageWidth - 20, which is 236, so widgets leave a 10-pixel margin on
     * each side.
     */
    int COMP_WIDTH = 200;

    /**
     * Next row to hand out. GetRowY reads and advances it, and init sets it back to 0.
     */
    int rowIndex = 0;

    /**
     * Subclasses override this to choose which filler's options, item and color the screen uses.
     */
    public FillerType Type() { return FillerType.Basic; }

    public FillerScreenBase(FillerMenuSimple menu, Inventory playerInventory, Component title)
    {
        super(menu, playerInventory, title);
    }

    FillerOptionsBase GetOptions()
    {
        return LocalPlayerOptions.Get(Type());
    }

    void PushOptions()
    {
        LocalPlayerOptions.Push(Type());
    }

    Button clientToggleButton;
    @Override
    protected void init()
    {
        // The size is set before anything is placed, because leftPos, topPos, COMP_WIDTH and every
        // row position are derived from it.
        imageWidth = 256;
        imageHeight = 256;
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
        // Centers the title horizontally. A y of 60 puts it below the enlarged item icon that
        // render draws at the top.
        titleLabelX = (imageWidth - this.font.width(title)) / 2;
        titleLabelY = 60;

        COMP_WIDTH = imageWidth - 20;

        // This must happen before Build. init runs again when the window is resized, and without
        // the reset the new rows would continue below the old ones.
        rowIndex = 0;

        Build();

        // client-specific buttons
        // client data toggle button
        clientToggleButton = Button.builder(Component.literal(GetClientConfigString()), (button) -> OnClientToggle())
            .bounds(leftPos + imageWidth - MARGIN - 50 - 70, topPos + imageHeight - MARGIN - 20, 60, 20).build();
        // The bounds above put this button at leftPos + 126 (256 - 10 - 50 - 70) and topPos + 226.
        // It is 60 wide, leaving a 10-pixel gap before the Reset button.
        this.addRenderableWidget(clientToggleButton);
        clientToggleButton.setTooltip(Tooltip.create(Component.literal("Toggle Client Config")));

        Button resetButton = Button.builder(Component.literal("Reset"), (button) -> OnReset())
            .bounds(leftPos + imageWidth - MARGIN - 50, topPos + imageHeight - MARGIN - 20, 50, 20).build();
        // The Reset button sits at leftPos + 196 and is 50 wide, so it ends 10 pixels from the
        // panel's right edge.
        this.addRenderableWidget(resetButton);
    }

    /**
     * Hook where subclasses add their widgets. It is empty here, so the base screen shows only the
     * title, the icon and the two buttons.
     */
    void Build()
    {

    }

    /**
     * The order matters: data is reset, then pushed, and only then are the widgets moved to the
     * values they now read.
     */
    void OnReset()
    {
        ResetData();
        PushOptions();
        ResetVisuals();
    }

    void ResetData()
    {
        GetOptions().Reset();
    }
    
    // move sliders etc to the right values
    void ResetVisuals()
    {

    }

    boolean GetShowProgress() { return HfmConfig.GetClientData().show_progress_overlay.value; }
    boolean GetShowParticles() { return HfmConfig.GetClientData().show_particles.value; }
    /**
     * Maps the two flags to one of four button labels.
     */
    String GetClientConfigString()
    {
        boolean progress = GetShowProgress();
        boolean particles = GetShowParticles();
        if (progress && !particles) return "Progress";
        if (!progress && particles) return "Particles";
        if (progress && particles) return "Both";
        return "None";
    }
    /**
     * Steps through Progress, Particles, Both, None and back to Progress. For example,
     * progress-only becomes particles-only.
     */
    void OnClientToggle()
    {
        boolean progress = GetShowProgress();
        boolean particles = GetShowParticles();
        if (progress && !particles)
        {
            HfmConfig.GetClientData().show_progress_overlay.value = false;
            HfmConfig.GetClientData().show_particles.value = true;
        }
        else if (!progress && particles){
            HfmConfig.GetClientData().show_progress_overlay.value = true;
            HfmConfig.GetClientData().show_particles.value = true;
        }
        else if (progress && particles)
        {
            HfmConfig.GetClientData().show_progress_overlay.value = false;
            HfmConfig.GetClientData().show_particles.value = false;
        }
        else{
            HfmConfig.GetClientData().show_progress_overlay.value = true;
            HfmConfig.GetClientData().show_particles.value = false;
        }

        // The new flags are saved before the label is refreshed and the server is told.
        HfmConfig.Client.Save();

        // set message
        clientToggleButton.setMessage(Component.literal(GetClientConfigString()));

        // send to server
        C2SParticlesSyncMessage message = new C2SParticlesSyncMessage(HfmConfig.GetClientData().show_particles.value);
        // Only the particle flag is sent, so the progress overlay setting stays on the client.
        NetworkManager.sendToServer(message);
    }

    /**
     * Recomputes the centered corner from width and height instead of reading leftPos and topPos.
     * After init both give the same point. It fills a solid panel and outlines it.
     */
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY)
    {
        int left = (this.width - this.imageWidth) / 2;
        int top = (this.height - this.imageHeight) / 2;
        int panelColor = ARGB.color(255, 26, 29, 43);
        int borderColor = ARGB.color(255, 4, 4, 6);
        guiGraphics.fill(left, top, left + this.imageWidth, top + this.imageHeight, panelColor);
        guiGraphics.renderOutline(left, top, this.imageWidth, this.imageHeight, borderColor);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        int left = this.leftPos;
        int top = this.topPos;

        // The pose is pushed so that the translate and scale apply only to the item, and it is
        // popped again afterwards.
        guiGraphics.pose().pushPose();

        guiGraphics.pose().translate(left, top, 0);
        guiGraphics.pose().scale(2, 2, 2);
        ItemStack stack = FillerInfo.GetStack(Type());
        // Coordinates here are in scaled space and get doubled. x = 256/4 - 9 = 55 places the
        // 32-pixel icon from 110 to 142 in panel pixels, near the center at 128. y = 7 places it
        // 14 pixels below the top.
        int x = (this.imageWidth / 4) - 9;
        guiGraphics.renderItem(stack, x, 7);

        guiGraphics.pose().popPose();
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Opaque white, drawn without a shadow at the title position set in init.
        int color = ARGB.color(255, 255, 255, 255);
        guiGraphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, color, false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The default result is ignored and true is returned, so every click counts as handled by
        // this screen.
        super.mouseClicked(mouseX, mouseY, button);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drags go straight to a focused Slider or EditBox, so a slider keeps following the mouse.
        // Anything else falls back to the default drag handling.
        if (this.getFocused() != null && this.getFocused() instanceof Slider || this.getFocused() instanceof EditBox) {
            return this.getFocused().mouseDragged(mouseX, mouseY, button, dragX, dragY);
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Returns the y for the next row and advances rowIndex, so widgets stack in the order GetRowY
     * is called. With imageHeight at 256 the top term equals topPos. Row 0 is at topPos + 90 (50 +
     * 30 + 10), and each later row is 25 pixels lower, so row 4 is at topPos + 190.
     */
    int GetRowY()
    {
        int top = 50 + ((this.height - this.imageHeight) / 2);
        return top + ROW_START + 10 + (ROW_HEIGHT + (MARGIN/2)) * rowIndex++;
    }
}
