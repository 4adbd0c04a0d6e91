// Stand-in for the game's server: its levels (overworld and nether) in a world folder, their tick and their saved data.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer(Path worldFolder) {
        Bootstrap.bootStrap();
        // Makes only the overworld and the nether; the game also loads the end.
        levels.put(Level.OVERWORLD, new ServerLevel(Level.OVERWORLD, worldFolder));
        levels.put(Level.NETHER, new ServerLevel(Level.NETHER, worldFolder));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public void tickServer() {
        for (ServerLevel level : levels.values()) level.tick();
    }

    /** Writes the levels' dirty saved data to the world folder. */
    public void saveAll() {
        for (ServerLevel level : levels.values()) level.getDataStorage().save();
    }
}
