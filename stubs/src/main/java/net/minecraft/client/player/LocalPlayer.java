// Stand-in for the game's client-side player; it shares the server player's inventory and stands, looks and sneaks as the server player does (the stand-in's sync).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public Connection connection;

    public LocalPlayer(ClientLevel level, String name, Inventory sharedInventory) {
        super(level, name, sharedInventory);
    }

    @Override
    public Vec3 position() { return connection == null ? super.position() : connection.serverPlayer.position(); }

    @Override
    public float getXRot() { return connection == null ? super.getXRot() : connection.serverPlayer.getXRot(); }

    @Override
    public float getYRot() { return connection == null ? super.getYRot() : connection.serverPlayer.getYRot(); }

    @Override
    public boolean isShiftKeyDown() { return connection == null ? super.isShiftKeyDown() : connection.serverPlayer.isShiftKeyDown(); }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        // Both kinds go to the overlay here; the game puts non-action-bar messages in chat.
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
