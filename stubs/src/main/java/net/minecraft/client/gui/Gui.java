// Stand-in for the game's in-game HUD: the open screen and the last action-bar text.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
    private final Minecraft minecraft;
    private Component overlayMessage;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public Screen screen() { return minecraft.screen; }

    public void setOverlayMessage(Component message, boolean actionBar) {
        // False drops the message here; the game shows it either way.
        if (actionBar) overlayMessage = message;
    }

    /** The last action-bar text, or null. */
    public Component overlayMessage() { return overlayMessage; }
}
