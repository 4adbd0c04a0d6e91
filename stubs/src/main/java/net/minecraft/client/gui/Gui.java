// Stand-in for the game's in-game HUD: the open screen and the last action-bar and chat text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
    private final Minecraft minecraft;
    private Component overlayMessage;
    public final List<Component> chat = new ArrayList<>();

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public Screen screen() { return minecraft.screen; }

    public void setOverlayMessage(Component message, boolean actionBar) {
        if (actionBar) overlayMessage = message;
        else chat.add(message);
    }

    /** The last action-bar text, or null. */
    public Component overlayMessage() { return overlayMessage; }
}
