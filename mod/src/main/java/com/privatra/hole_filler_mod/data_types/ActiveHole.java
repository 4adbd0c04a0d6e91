/*
 * Tracks one hole while it is filled and cured. Positions from a Hole are handed out in order
 * through fillIndex, each accepted position is set in the world and recorded in filled as a
 * CuringState, and TickCuringStates later advances every recorded state, swaps finished BlockVein
 * positions for their target block and drops items for placed blocks that vanished.
 * GenerateExpected builds the expected block per position and, for Light, replaces the position
 * list that fillIndex walks. A lazily rebuilt list of exposed, uncured positions is kept in
 * clientSurfaceBlocks and saved with the rest through Save, Load and CODEC.
 */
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
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ActiveHole {
    private static final List<Vec3i> DIRECTIONS = H.Directions();
    /**
     * Upper bound on positions sent in one particle message; RequestParticles trims longer lists
     * to this many.
     */
    private static final int PARTICLE_REQUEST_CAP_PER_TICK = 128;
    // Round-trips through the NBT form produced by Save/Load
    public static final Codec<ActiveHole> CODEC = new Codec<ActiveHole>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(ActiveHole input, DynamicOps<T> ops, T prefix) {
            // Encoding goes through Save with the hole's level; a hole rebuilt by Load has a null
            // level, so Save writes the stored surface list instead of recomputing it.
            CompoundTag tag = (CompoundTag) input.Save(input.hole.level);

            // With NBT ops the tag is already in the target form; other ops get a converted copy,
            // and a failed conversion becomes an error result rather than an exception.
            if (ops == NbtOps.INSTANCE) {
                T out = (T) tag;
                return DataResult.success(out);
            }

            try {
                T out = NbtOps.INSTANCE.convertTo(ops, tag);
                return DataResult.success(out);
            }
            catch (Exception e) {
                return DataResult.error(() -> "ActiveHole codec failed to encode: " + e.getMessage());
            }
        }

        @Override
        public <T> DataResult<Pair<ActiveHole, T>> decode(DynamicOps<T> ops, T input) {
            try {
                CompoundTag tag;

                if (ops == NbtOps.INSTANCE) {
                    tag = (CompoundTag) input;
                }
                else {
                    // Non-NBT input is converted to NBT first; anything that is not a compound
                    // makes the cast throw, which the catch turns into an error result.
                    Tag raw = ops.convertTo(NbtOps.INSTANCE, input);
                    tag = (CompoundTag) raw;
                }

                ActiveHole ah = ActiveHole.Load(tag);
                return DataResult.success(Pair.of(ah, input));
            }
            catch (Exception e) {
                return DataResult.error(() -> "Failed to decode ActiveHole: " + e.getMessage());
            }
        }
    };
    
    public Hole hole;
    /**
     * Index of the next entry of hole.positions to hand out; skipped positions advance it too.
     */
    public int fillIndex = 0;
    /**
     * Highest progress among non-source entries after the last tick; reset to 0 by SetSourceState.
     */
    public float sourceProgress = 0;

    /**
     * Entries are added when a block is placed and removed by TickCuringStates after the loop when
     * they ask for removal or their block vanished.
     */
    HashMap<Vec3i, CuringState> filled = new HashMap<>();
    public HashMap<Vec3i, Block> expected = new HashMap<>();
    /**
     * Memo of replaceable and protected lookups keyed by BlockPos.asLong, so each position is
     * checked against the world at most once until clearRunCaches.
     */
    private final Map<Long, Boolean> replaceableCache = new HashMap<>();
    private final Map<Long, Boolean> protectedCache = new HashMap<>();
    /**
     * Set whenever filled changes so the surface list is rebuilt on the next query; starts true so
     * the first query computes it.
     */
    private boolean surfaceDirty = true;

    static BlockState CURING = ModBlocks.curing_block.get().defaultBlockState();

    /**
     * Once set, every FillNext call returns false and CanFill is false; no method shown here
     * clears it.
     */
    boolean fillKilled = false;

    public ActiveHole(Level level, BlockPos source, int diameter, int volume) {
        hole = new Hole(level, source, diameter, volume);
    }

    public ActiveHole(Level level, int diameter, FloodFill floodfill) {
        hole = new Hole(level,diameter,floodfill);
    }

    public ActiveHole(Hole hole, int fillIndex) {
        this.hole = hole;
        this.fillIndex = fillIndex;
    }

    /**
     * Example: 10 positions with fillIndex 7 leave 3, counting skipped positions as consumed.
     */
    public int GetUnfilledCount() {
        return hole.positions.size() - fillIndex;
    }

  public HashMap<Vec3i, CuringState> GetCuringStates() {
    return filled;
  }

    /**
     * Returns null once every position has been handed out, without advancing fillIndex further.
     */
    public Vec3i GetNext() {
        boolean inBounds = fillIndex < hole.positions.size();

        if (inBounds) {
            return hole.positions.get(fillIndex++);
        }

        return null;
    }

    /**
     * Stops at the first false from the single-step FillNext, so a false result can follow some
     * positions that were already filled.
     */
    public boolean FillNext(FillerType type, int amount, Function<Vec3i,BlockState> takeBlock) {
        if (this.fillKilled) {
            return false;
        }

        if (takeBlock == null) {
            return false;
        }

        if (amount < 1) {
            return false;
        }

        for (int i = 0; i < amount; i++) {
            if (!FillNext(type,takeBlock)) {
                return false;
            }
        }

        return true;
    }

  /**
   * True means keep going, even when this position was skipped; false means the list is exhausted,
   * the fill was killed or takeBlock is null.
   */
  public boolean FillNext(FillerType type, Function<Vec3i,BlockState> takeBlock) {
    if (this.fillKilled) {
      return false;
    }

    if (takeBlock == null) {
      return false;
    }

    Vec3i vec3i = GetNext();

    if (vec3i == null) {
      return false;
    }

        // The source position is consumed but left untouched; its state comes from SetSourceState.
        boolean IsSource = vec3i.equals(hole.source);

        if (IsSource) {
            return true;
        }

    BlockPos pos = new BlockPos(vec3i.getX(), vec3i.getY(), vec3i.getZ());
    // Non-replaceable and protected positions are skipped before takeBlock is called.
    if (!this.isReplaceableCached(hole.level, vec3i, pos)) {
      return true;
    }

    if (this.isProtectedCached(hole.level, vec3i, pos)) {
      return true;
    }

    BlockState blockState = takeBlock.apply(pos);

    // A null result from takeBlock ends the fill for good through KillHole.
    if (blockState == null) {
      this.KillHole();
      return false;
    }

    // An air result skips the position; nothing is placed or recorded.
    if (blockState.isAir()) {
      return true;
    }

    // Non-Light types place the curing block now and keep the real block in the CuringState for
    // TickCuringStates to swap in later; Light places the real block directly.
    if (type != FillerType.Light) {
      // UPDATE_ALL updates neighbours and sends the change to clients.
      hole.level.setBlock(pos, CURING, Block.UPDATE_ALL);
      filled.put(vec3i,new CuringState(pos, blockState.getBlock()));
      this.surfaceDirty = true;
    }
    else {
      hole.level.setBlock(pos,blockState,Block.UPDATE_ALL);
      this.filled.put(vec3i, new CuringState(pos, blockState.getBlock()));
      this.surfaceDirty = true;
    }

        return true;
    }

  public void SetSourceState(BlockState state) {
    // TickCuringStates skips the source entry, so it never cures or drops, but it still counts
    // toward the single-entry end condition there.
    this.filled.put(this.hole.source, new CuringState(this.hole.source, state.getBlock()));
    this.sourceProgress = 0;
    this.surfaceDirty = true;
  }

    public List<Vec3i> GetPositions() {
        return hole.positions;
    }

    void KillHole() {
        this.fillKilled = true;
        this.clearRunCaches();
        this.surfaceDirty = true;
    }

    public boolean CanFill() {
        return !this.fillKilled && this.fillIndex < this.hole.positions.size();
    }

    /**
     * Smart blurs the surrounding terrain over the positions with a kernel of 5; other non-Light
     * types record the block getBlock returns at each position.
     */
    public void GenerateExpected(FillerType type, Function<Vec3i, BlockState> getBlock, int lightLevel) {
      this.clearRunCaches();
      this.expected.clear();

      if (type == FillerType.Smart) {
        this.expected = HoleUtil.ScanAndBlurTerrain(this.hole.level, this.hole.positions, 5);
      }
      else if (type == FillerType.Light) {
        List<Vec3i> list = HoleUtil.GetLightPositions(hole,lightLevel);
        list.forEach(v -> this.expected.put(v,getBlock.apply(new BlockPos(v.getX(),v.getY(),v.getZ())).getBlock()));
        // The new list follows the map's iteration order, not distance order, is unmodifiable, and
        // fillIndex is not reset here, so this belongs before any FillNext call.
        hole.positions = this.expected.keySet().stream().toList();
      }
      else {
              for (Vec3i pos : this.hole.positions) {
                  BlockPos blockPos = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
                  BlockState blockState = getBlock.apply(blockPos);
                  this.expected.put(pos, blockState.getBlock());
              }
      }
    }

    public BlockState GetExpected(Vec3i pos) {
      Block block = this.expected.get(pos);
      // The default state of the recorded block is returned, so properties of the scanned state
      // are not kept.
      if (block == null) return null;
      return block.defaultBlockState();
    }

    /**
     * A position is surface when its entry is uncured (not complete, progress not 1) and at least
     * one neighbour in DIRECTIONS is not solid-render; clearing the solidity cache first makes
     * each rebuild read the current world.
     */
    private List<Vec3i> computeSurfaceBlocks(Level level) {
      this.blockStateCache.clear();
      List<Vec3i> surfaceBlocks = new ArrayList<>();

      for (CuringState v : this.filled.values()) {
        if (v == null || v.complete || v.progress == 1)
          continue;

        Vec3i pos = v.pos;

        if (pos == null)
          continue;

        BlockPos bp = new BlockPos(pos.getX(),pos.getY(),pos.getZ());

        for (Vec3i dir : DIRECTIONS) {
          Vec3i neighborPos = bp.offset(dir);

          if (!this.IsSolid(level,neighborPos)) {
            surfaceBlocks.add(pos);
            break;
          }
        }
      }

      return surfaceBlocks;
    }

    /**
     * A null level returns the stored list, as for holes loaded without a level. Callers always
     * receive a copy, so changing it leaves the cache alone.
     */
    List<Vec3i> GetSurfaceBlocks(Level level) {
      if (level == null) {
        return new ArrayList<>(clientSurfaceBlocks);
      }

      if (this.surfaceDirty) {
        this.clientSurfaceBlocks = this.computeSurfaceBlocks(level);
        this.surfaceDirty = false;
      }

      return new ArrayList<>(clientSurfaceBlocks);
    }


  Map<Long, Boolean> blockStateCache = new HashMap<>();

    private void clearRunCaches() {
      this.replaceableCache.clear();
      this.protectedCache.clear();
      this.blockStateCache.clear();
    }

    /**
     * Both overloads pack to the same long, so Vec3i and BlockPos keys for one position match.
     */
    private static long toKey(Vec3i vec) {
      return BlockPos.asLong(vec.getX(), vec.getY(), vec.getZ());
    }

    private static long toKey(BlockPos pos) {
      return pos.asLong();
    }

    private boolean isReplaceableCached(Level level, Vec3i vec, BlockPos pos) {
      long key = toKey(vec);
      // The first answer is kept, so a later change to the block goes unseen until the caches are
      // cleared.
      return this.replaceableCache.computeIfAbsent(key, v -> HoleUtil.IsReplaceableBlock(level, pos));
    }

    private boolean isProtectedCached(Level level, Vec3i vec, BlockPos pos) {
      long key = toKey(vec);
      return this.protectedCache.computeIfAbsent(key, v -> ProtectionData.IsBlockProtected(level, pos));
    }

  private boolean IsSolid(Level level, Vec3i vec) {
    // Without a level every neighbour counts as not solid.
    if (level == null) { return false; }

    long key = toKey(vec);
    return this.blockStateCache.computeIfAbsent(
            key,
            v -> level.getBlockState(new BlockPos(vec.getX(), vec.getY(), vec.getZ())).isSolidRender());
  }

    List<Vec3i> clientSurfaceBlocks = new ArrayList<>();
    /**
     * Returns the live list rather than a copy.
     */
    public List<Vec3i> GetClientSurfaceBlocks() {
        return this.clientSurfaceBlocks;
    }

      public Tag Save(Level level) {
          CompoundTag tag = new CompoundTag();
          tag.put("hole", hole.Save());
          // With a level the list may be recomputed and cached here; without one the stored list
          // is written as is.
          List<Vec3i> surface = level == null ? this.clientSurfaceBlocks : this.GetSurfaceBlocks(level);
          tag.put("surface", H.ToTag(surface));
          tag.putInt("fillIndex", this.fillIndex);
          tag.putFloat("source_progress", this.sourceProgress);
          tag.put("filled",H.ToTag(this.filled));
          return tag;
      }

      public static ActiveHole Load(CompoundTag tag) {
          // A missing hole compound gives an empty hole at the origin; a missing fillIndex or
          // progress defaults to 0.
          Hole hole = tag.getCompound("hole").map(Hole::Load).orElse(new Hole(BlockPos.ZERO, List.of(), 0));
          int fillIndex = tag.getInt("fillIndex").orElse(0);
          ActiveHole afh = new ActiveHole(hole,fillIndex);
          afh.clientSurfaceBlocks = H.FromTag(tag, "surface");
          afh.filled = H.CuringMapFromTag(tag,"filled");
          afh.sourceProgress = tag.getFloat("source_progress").orElse(0f);
          // The saved surface list is taken as current, so it is not recomputed on first use.
          afh.surfaceDirty = false;
          return afh;
      }

    public void Cure(Player player) {
        // A one-second time with an explicit delta of 1, which overrides the time-based step.
        TickCuringStates(hole.level,player,1, 1);
    }

  public boolean TickCuringStates(Level world, Player player, int curingTime) {
    // A negative delta leaves the step to curingTime alone.
    return this.TickCuringStates(world, player, curingTime, -1f);
  }

  public boolean TickCuringStates(Level world, Player player, int curingTime, float progressDelta) {
    int seconds = curingTime;
    // Example: curingTime 5 gives 100 ticks and a step of 0.01 per call.
    int ticks = seconds * 20;
    float incr = 1f/ticks;

    if (progressDelta > 0f) { // An explicit delta overrides the time-based increment
      incr = progressDelta;
    }

    float maxProgress = 0;
    HashSet<Vec3i> toRemove = new HashSet<>();
    boolean markForRemoval = false;
    boolean doesPlayerWantParticles = PlayerOptionsData.GetParticles(player);
    // Key snapshot taken before any removal, used for the surface test of particle positions;
    // empty when particles are off.
    List<Vec3i> filledList = doesPlayerWantParticles ? new ArrayList<>(this.filled.keySet()) : List.of();
    List<Vec3i> particlePositions = new ArrayList<>();

      for (HashMap.Entry<Vec3i,CuringState> entry : this.filled.entrySet()) {
          if (entry.getKey().equals(this.hole.source)) {
              continue;
          }

          CuringState state = entry.getValue();

          // An entry asking for removal is still ticked this pass; removal waits until after the
          // loop so the map is not changed while it is iterated.
          if (state.RequestRemoval()) {
              toRemove.add(entry.getKey());
              this.surfaceDirty = true;
          }

          float progressBefore = state.progress;
          float p = state.IncreaseProgress(incr);

          maxProgress = Math.max(maxProgress,p);

          // Only a transition to 1 during this call with a BlockVein still in place triggers the
          // swap, so an entry already at 1 is not swapped again.
          if (p == 1 && progressBefore != p && world.getBlockState(new BlockPos(state.pos.getX(),state.pos.getY(),state.pos.getZ())).getBlock() instanceof BlockVein) {
            if (doesPlayerWantParticles && HoleUtil.IsSurfaceBlock(world, state.pos, filledList)) {
              particlePositions.add(state.pos);
            }

            world.setBlockAndUpdate(new BlockPos(state.pos.getX(),state.pos.getY(),state.pos.getZ()),state.block.defaultBlockState());
            state.SetComplete();
            // Written again with UPDATE_CLIENTS, which only sends the state to clients.
            world.setBlock(new BlockPos(state.pos.getX(),state.pos.getY(),state.pos.getZ()),state.block.defaultBlockState(),Block.UPDATE_CLIENTS);
          }
          else {
            // An uncompleted entry whose block is no longer a BlockVein is queued for removal,
            // flags the return value and gives back one item of its target block at the player, or
            // at the position when there is no player; players with instabuild get nothing.
            if (!state.complete && !(world.getBlockState(new BlockPos(state.pos.getX(), state.pos.getY(), state.pos.getZ())).getBlock() instanceof BlockVein)) {
              markForRemoval = true;
              toRemove.add(entry.getKey());
              this.surfaceDirty = true;

              if (player != null && player.getAbilities().instabuild) {
                continue;
              }

              Vec3 dropPos = (player != null) ? player.position() : H.VeciToVec(state.pos);
              ItemEntity drop = new ItemEntity(world, dropPos.x(), dropPos.y(), dropPos.z(), new ItemStack(state.block.asItem(), 1));
              world.addFreshEntity(drop);
            }
          }
      }

    // Stays 0 when no entries other than the source remain.
    this.sourceProgress = maxProgress;

    if (doesPlayerWantParticles) {
      RequestParticles(world, particlePositions);
    }
    toRemove.forEach(this.filled::remove);

    // Rebuilding here makes the stored surface list reflect this pass's removals and completions.
    if (this.surfaceDirty && world != null) {
      this.clientSurfaceBlocks = this.computeSurfaceBlocks(world);
      this.surfaceDirty = false;
    }

    // True when filling is over and a single entry remains, or when any placed block vanished
    // before curing.
    return (this.filled.size() == 1 && !this.CanFill()) || markForRemoval;
  }

    /**
     * Example: 300 positions send only the first 128 in one message to every player; null or empty
     * lists send nothing.
     */
    static void RequestParticles(Level level, List<Vec3i> positions) {
        if (positions == null || positions.isEmpty()) {
            return;
        }

        if (positions.size() > PARTICLE_REQUEST_CAP_PER_TICK) {
            positions = positions.subList(0, PARTICLE_REQUEST_CAP_PER_TICK);
        }

        S2CParticleRequest message = new S2CParticleRequest(positions);
        HfmNetwork.SendToAllPlayers(level, message);
    }

}
