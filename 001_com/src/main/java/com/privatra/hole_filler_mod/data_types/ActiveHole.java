package com.privatra.hole_filler_mod.data_types;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.block.BlockVein;
import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data.ProtectionData;
import com.privatra.hole_filler_mod.network.HfmNetwork;
import com.privatra.hole_filler_mod.network.S2CParticleRequest;
import com.privatra.hole_filler_mod.util.FloodFill;
import com.privatra.hole_filler_mod.util.HoleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * One hole being filled: walks hole.positions in order via fillIndex, and tracks each placed
 * block's curing progress in filled.
 */
public class ActiveHole {
    
    public Hole hole;
    public int fillIndex = 0;
    /**
     * Keyed by the original position; the entry for hole.source is skipped during curing and left
     * in place.
     */
    HashMap<Vec3i, CuringState> filled = new HashMap<Vec3i,CuringState>();
    public HashMap<Vec3i, Block> expected = new HashMap<Vec3i, Block>();
    /**
     * Shared state placed while a block cures; non-Light fillers put this down first and swap in
     * the real block later.
     */
    static BlockState CURING = ModBlocks.curing_block.get().defaultBlockState();
    boolean fillKilled = false;

    public ActiveHole(Level level, BlockPos source, int diamter, int volume) {
        hole = new Hole(level, source, diamter, volume);
    }

    public ActiveHole(Level level, int diameter, FloodFill floodfill) {
        hole = new Hole(level, diameter, floodfill);
    }

    public ActiveHole(Hole hole, int fillIndex) {
        this.hole = hole;
        this.fillIndex = fillIndex;
    }

    /**
     * Counts positions not yet visited, including ones that were skipped, not only blocks still to
     * be placed.
     */
    public int GetUnfilledCount() {
        return hole.positions.size() - fillIndex;
    }

    public HashMap<Vec3i,CuringState> GetCuringStates() {
        return filled;
    }

    /**
     * Advances fillIndex even for positions later skipped, so each position is tried at most once.
     */
    public Vec3i GetNext() {
        boolean inBounds = fillIndex < hole.positions.size();
        if (inBounds) {
            return hole.positions.get(fillIndex++);
        }
        return null;
    }
    
    /**
     * Stops at the first failed step, so amount is an upper bound; amount below 1 places nothing
     * and returns false.
     */
    public boolean FillNext(FillerType type, int amount, Function<Vec3i, BlockState> takeBlock) {
        if (fillKilled) { 
            return false; 
        }
        
        if (takeBlock == null) {
            return false;
        }
        
        if (amount < 1) {
            return false;
        }
        
        for (int i = 0; i < amount; i++) {
            if (!FillNext(type, takeBlock)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true when a position is skipped (source, not replaceable, protected, or air
     * supplied) so batching continues; false only when the hole is exhausted or stock runs out.
     */
    public boolean FillNext(FillerType type, Function<Vec3i, BlockState> takeBlock) {
        if (fillKilled) { 
            return false; 
        }
        
        if (takeBlock == null) {
            return false;
        }

        Vec3i vec3i = GetNext();
        if (vec3i == null) {
            return false;
        }

        {// Don't replace source block
            boolean IsSource = vec3i.equals(hole.source);
            if (IsSource) {
                return true;
            }
        }


        // Check if the block is replaceable
        BlockPos pos =  new BlockPos(vec3i);
        {
            if (!HoleUtil.IsReplaceableBlock(hole.level, pos)) {
                return true;
            }
        }
        
        // don't fill if block is claimed
        if (ProtectionData.IsBlockProtected(hole.level, pos)) {
            return true;
        }

        

        // Take block
        {
            // A null result means stock ran out: the hole is killed and every later FillNext
            // returns false.
            BlockState blockState = takeBlock.apply(pos);
            if (blockState == null) {
                // We're out of stock
                KillHole();
                return false;
            }
            
            if (blockState.isAir()) {
                // we should continue but not add the block
                return true;
            }
            
            // fill the pos with curing state
            if (type != FillerType.Light) {
                hole.level.setBlock(pos, CURING, Block.UPDATE_CLIENTS | Block.UPDATE_ALL);   
                filled.put(vec3i, new CuringState(pos, blockState.getBlock()));
            } else {
                hole.level.setBlock(pos, blockState, Block.UPDATE_CLIENTS | Block.UPDATE_ALL);   
                filled.put(vec3i, new CuringState(pos, blockState.getBlock()));
            }
        }
        
        return true;
    }

    public void SetSourceState(BlockState state) {
        filled.put(hole.source, new CuringState(hole.source, state.getBlock()));
    }

    public List<Vec3i> GetPositions() {
        return hole.positions;
    }

    void KillHole() {
        fillKilled = true;
    }

    public boolean CanFill() {
        return !fillKilled && fillIndex < hole.positions.size();
    }

    /**
     * Light mode replaces hole.positions with the light positions, in hash order, so fillIndex
     * must be 0 when this runs.
     */
    public void GenerateExpected(FillerType type, Function<Vec3i, BlockState> getBlock, int val) {
        expected.clear();
        if (type == FillerType.Smart) {
            // Smart mode assigns a new map, so the clear above only matters for the other
            // branches.
            expected = HoleUtil.ScanAndBlurTerrain(hole.level, hole.positions, 5);
        } else if (type == FillerType.Light) {
            int lightLevel = val;
            List<Vec3i> list = HoleUtil.GetLightPositions(hole, lightLevel);
            list.forEach(v -> expected.put(v, getBlock.apply(new BlockPos(v)).getBlock()));
            hole.positions = expected.keySet().stream().toList();
        } else {
            for (Vec3i pos : hole.positions) {
                BlockPos blockPos =  new BlockPos(pos);
                BlockState blockState = getBlock.apply(blockPos);
                expected.put(pos, blockState.getBlock());
            }
        }
    }

    
    /**
     * @return default BlockState of the expected block, or null if none is expected
     */
    public BlockState GetExpected(Vec3i pos) {
        Block block = expected.get(pos);
        if (block == null) {
            return null;
        }
        return block.defaultBlockState();
    }

    /**
     * Uncured blocks with at least one non-solid-render neighbour; the cache is reset per call
     * since the world may have changed.
     */
    List<Vec3i> GetSurfaceBlocks(Level level) {
        blockStateCache.clear();
        List<Vec3i> surfaceBlocks = new ArrayList<Vec3i>();
        
        filled.forEach((k,v) -> {
            // Blocks that are complete or at full progress are no longer shown as curing, so they
            // are skipped.
            if (v.complete || v.progress == 1) { 
                return; 
            }

            Vec3i pos = v.pos;
            BlockPos blockPos =  new BlockPos(pos);

            for (Vec3i dir : H.Directions()) {
                Vec3i neighborPos = blockPos.offset(dir);
                if (!IsSolid(level, neighborPos)) {
                    surfaceBlocks.add(pos);
                    break;
                }
            }

        });

        return surfaceBlocks;
    }

    Map<Vec3i, Boolean> blockStateCache = new HashMap<>();
    private boolean IsSolid(Level level, Vec3i vec) {
        return blockStateCache.computeIfAbsent(vec, v -> level.getBlockState(new BlockPos(v)).isSolidRender()).booleanValue();
    }

    // set on client 
    List<Vec3i> clientSurfaceBlocks = new ArrayList<Vec3i>();
    public List<Vec3i> GetClientSurfaceBlocks() {
        return clientSurfaceBlocks;
    }

    /**
     * Surface blocks are computed on the server at save time and read back into
     * clientSurfaceBlocks on load.
     */
    public Tag Save(Level level) {
        CompoundTag tag = new CompoundTag();
        tag.put("hole", hole.Save());
        tag.put("surface", H.ToTag(GetSurfaceBlocks(level)));
        tag.putInt("fillIndex", fillIndex);
        tag.put("filled", H.ToTag(filled));

        return tag;
    }

    /**
     * The Optional getters throw if a field is missing, so tags must come from Save.
     */
    public static ActiveHole Load(CompoundTag tag) {
        Hole hole = Hole.Load(tag.getCompound("hole").get());
        int fillIndex = tag.getInt("fillIndex").get();
        ActiveHole activeHole = new ActiveHole(hole, fillIndex);
        activeHole.clientSurfaceBlocks = H.FromTag(tag, "surface");
        activeHole.filled = H.CuringMapFromTag(tag, "filled");
        return activeHole;
    }

    /**
     * A delta of 1 brings every uncured block to full progress in one pass.
     */
    public void Cure(Player player) {
        TickCuringStates(hole.level, player, 1, 1);
    }
    
    public boolean TickCuringStates(Level world, Player player, int curingTime) {
        return TickCuringStates(world, player, curingTime, -1);
    }
    
    /**
     * Default step is one second's worth of 20 ticks: curingTime 3 gives 60 ticks and 1/60
     * progress per call. A positive progressDelta overrides that. curingTime 0 gives an infinite
     * step, and the clamp turns it into instant completion.
     */
    public boolean TickCuringStates(Level world, Player player, int curingTime, float progressDelta) {
        int seconds = curingTime;
        int ticks = seconds * 20;
        float incr = 1f / ticks;
        if (progressDelta > 0) {
            incr = progressDelta;
        }
        HashSet<Vec3i> toRemove = new HashSet<Vec3i>();
        boolean markForRemoval = false;

        // Snapshot of filled positions taken before any removals, used to test surface exposure
        // for particles.
        List<Vec3i> filledList = new ArrayList<>(filled.keySet());
        boolean doesPlayerWantParticles = PlayerOptionsData.GetParticles(player);
        List<Vec3i> particlePositions = new ArrayList<Vec3i>();

        for (Map.Entry<Vec3i, CuringState> entry : filled.entrySet()) {
            if (entry.getKey().equals(hole.source)) { continue; }
            CuringState state = entry.getValue();
            // Entries completed on an earlier pass are removed now, so a finished block stays one
            // pass before it is dropped.
            if (state.RequestRemoval()) {
                toRemove.add(entry.getKey());
            }
            
            float progressBefore = state.progress;

            
            float p = state.IncreaseProgress(incr);
            // Finalises only on the pass that first reaches 1, and only if the curing block is
            // still there.
            if (p == 1 && progressBefore != p && world.getBlockState(new BlockPos(state.pos)).getBlock() instanceof BlockVein) {
                // set the BlockState
                if (doesPlayerWantParticles) {
                    if (HoleUtil.IsSurfaceBlock(world, state.pos, filledList)) {
                        particlePositions.add(state.pos);
                    }
                } 
                // The second setBlock re-sends the same state with UPDATE_CLIENTS only.
                world.setBlockAndUpdate(new BlockPos(state.pos), state.block.defaultBlockState());
                state.SetComplete();
                world.setBlock(new BlockPos(state.pos), state.block.defaultBlockState(), Block.UPDATE_CLIENTS);
            } else if (!state.complete && !(world.getBlockState(new BlockPos(state.pos)).getBlock() instanceof BlockVein)) {
                // remove from fill list since something went wrong
                markForRemoval = true;
                toRemove.add(entry.getKey());

                // Creative players get no refund item.
                if (player != null && player.getAbilities().instabuild) continue;

                Vec3 dropPos = player != null ? player.position() : H.VeciToVec(state.pos);

                // drop the block as an item
                ItemEntity drop = new ItemEntity(world, dropPos.x(), dropPos.y(), dropPos.z(), new ItemStack(state.block.asItem(), 1));
                world.addFreshEntity(drop);                
            }
        }
        
        if (doesPlayerWantParticles) {
            RequestParticles(world, particlePositions);
        }
        
        // remove consumed keys
        toRemove.forEach(filled::remove);

        // True when only the source entry remains, or when any block had to be abandoned this
        // pass.
        return filled.size() == 1 || markForRemoval; 
    }

    static void RequestParticles(Level level, List<Vec3i> positions) {
        S2CParticleRequest message = new S2CParticleRequest(positions);                
        HfmNetwork.SendToAllPlayers(level, message);
    }
}
