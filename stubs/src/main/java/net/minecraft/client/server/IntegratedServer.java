// Stand-in for single player's in-process server: it joins the local player, keeps the client's copy of the player's level, and runs the game tick (server levels, then the client).
package net.minecraft.client.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.PlayerEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class IntegratedServer extends MinecraftServer {
    private final Minecraft minecraft;

    public IntegratedServer(Minecraft minecraft, Path worldFolder) {
        super(worldFolder);
        this.minecraft = minecraft;
    }

    /** The player joins the overworld on both sides; the server's join event runs last, as in the game. */
    public ServerPlayer joinPlayer(String name) {
        ServerLevel level = overworld();
        ServerPlayer serverPlayer = new ServerPlayer(level, name);
        // As offline play does: the same name gives the same id in every session.
        serverPlayer.setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        LocalPlayer localPlayer = new LocalPlayer(mirror(level), name, serverPlayer.getInventory());
        localPlayer.setUUID(serverPlayer.getUUID());
        new Connection(serverPlayer, localPlayer);
        minecraft.player = localPlayer;
        level.addFreshEntity(serverPlayer);
        PlayerEvent.PLAYER_JOIN.invoker().join(serverPlayer);
        return serverPlayer;
    }

    public void quitPlayer(ServerPlayer player) {
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        player.discard();
        player.level().getEntities().remove(player);
        player.serverLevel().clientMirror = null;
        minecraft.player = null;
        minecraft.level = null;
    }

    /** Moves the player to another dimension; the client gets a copy of the new level. */
    public void changeDimension(ServerPlayer player, ResourceKey<Level> dimension) {
        ServerLevel from = player.serverLevel(), to = getLevel(dimension);
        from.getEntities().remove(player);
        from.clientMirror = null;
        to.addFreshEntity(player);
        minecraft.player.setLevel(mirror(to));
    }

    private ClientLevel mirror(ServerLevel level) {
        ClientLevel clientLevel = new ClientLevel(level.dimension());
        level.copyBlocksTo(clientLevel);
        level.clientMirror = clientLevel;
        minecraft.level = clientLevel;
        return clientLevel;
    }

    /** One game tick: the server levels, then the client level and the client tick event. */
    public void tick() {
        // Both sides tick here in one call on one thread; in the game the integrated server runs
        // its own thread.
        tickServer();
        if (minecraft.level != null) {
            minecraft.level.tick();
            ClientTickEvent.CLIENT_LEVEL_POST.invoker().tick(minecraft.level);
        }
    }
}
