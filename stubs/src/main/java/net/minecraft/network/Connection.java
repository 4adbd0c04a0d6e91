// Stand-in for the connection between the in-process server and the local client: the player on each side, and what the server shows the client.
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Connection {
    public final ServerPlayer serverPlayer;
    public final LocalPlayer clientPlayer;

    public Connection(ServerPlayer serverPlayer, LocalPlayer clientPlayer) {
        this.serverPlayer = serverPlayer;
        this.clientPlayer = clientPlayer;
        serverPlayer.connection = this;
        clientPlayer.connection = this;
    }

    public void displayMessage(Component message, boolean actionBar) {
        clientPlayer.displayClientMessage(message, actionBar);
    }

    /** The client makes its copy of the menu from the menu's type and opens the screen registered for it. */
    public void openScreen(AbstractContainerMenu serverMenu, Component title) {
        // Runs at once here; in the game a packet reaches the client later.
        MenuScreens.create(serverMenu.getType(), Minecraft.getInstance(), serverMenu.containerId, title);
    }

    public void closeScreen() {
        clientPlayer.containerMenu = null;
        Minecraft.getInstance().setScreen(null);
    }
}
