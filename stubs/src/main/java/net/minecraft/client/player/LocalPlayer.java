// Stand-in for the game's client-side player; it shares the server player's inventory (the stand-in's inventory sync).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public Connection connection;

    public LocalPlayer(ClientLevel level, String name, Inventory sharedInventory) {
        super(level, name, sharedInventory);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        Minecraft.getInstance().gui.setOverlayMessage(message, actionBar);
    }

    /** Closing the screen tells the server, which closes its menu. */
    @Override
    public void closeContainer() {
        if (connection != null) connection.serverPlayer.doCloseContainer();
        containerMenu = null;
        Minecraft.getInstance().setScreen(null);
    }
}
