// Stand-in for the game's server-side player: permission level, its menus, and what it shows on its client.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public Connection connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name, null);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public void setPermissionLevel(int level) { permissionLevel = level; }

    /**
     * Reads the stored level from setPermissionLevel, not the server's operator list as the game
     * does.
     */
    @Override
    public boolean hasPermissions(int level) { return permissionLevel >= level; }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (connection != null) connection.displayMessage(message, actionBar);
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        if (connection != null) connection.openScreen(menu, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        if (connection != null) connection.closeScreen();
        doCloseContainer();
    }

    public void doCloseContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Null here marks no open menu; the game falls back to the inventory menu.
        containerMenu = null;
    }
}
