// Stand-in for the game's server world: its players, saved data, and the block updates it sends the client.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;
    /** The client's copy of this level while the local player is in it, else null. */
    public Level clientMirror;

    public ServerLevel(ResourceKey<Level> dimension, Path worldFolder) {
        super(false, dimension);
        // Data sits under a folder named by the dimension path; the game keeps overworld data in
        // the world's data folder.
        this.dataStorage = new DimensionDataStorage(new SavedData.Context(this),
                worldFolder.resolve(dimension.location().getPath()).resolve("data"));
    }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @Override
    public List<ServerPlayer> players() {
        return getEntities().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** Sends every block the level holds to the client's copy, as joining a world does. */
    public void copyBlocksTo(Level clientLevel) {
        blockStates().keySet().forEach(pos -> sendTo(clientLevel, pos));
    }

    /** Sends the state and the block entity's update packet to the client's copy of the level. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (clientMirror != null) sendTo(clientMirror, pos);
    }

    private void sendTo(Level clientLevel, BlockPos pos) {
        BlockEntity be = getBlockEntity(pos);
        ClientboundBlockEntityDataPacket packet = be == null ? null : be.getUpdatePacket();
        CompoundTag tag = packet == null ? null : packet.getTag();
        clientLevel.applyServerUpdate(pos, getBlockState(pos), tag);
    }
}
