/*
 * Block entity that carries out one thrown filler. PrepareAndRun checks the ThrowOptions and
 * protection, gathers the thrower's containers, flood-fills a hole around its own position and
 * starts filling. On each server tick, Fill places up to fillSpeed positions through
 * ActiveHole.FillNext, taking each block from the containers via TryTakeFillBlock, until the hole
 * can no longer fill. TickCuringStates runs on both sides; once the hole reports every state
 * converted, it replaces this block with the state the hole expects here. throwOptions and hole
 * are shared state, so PrepareAndRun must run before the other methods that read them, and a
 * running filler removes itself after 4800 ticks.
 */
package com.privatra.hole_filler_mod.tiles;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.HFM;
import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.core.ModBlocks;
import com.privatra.hole_filler_mod.core.ModTiles;
import com.privatra.hole_filler_mod.data.PlayerOptionsData;
import com.privatra.hole_filler_mod.data.ProtectionData;
import com.privatra.hole_filler_mod.data_types.ActiveHole;
import com.privatra.hole_filler_mod.data_types.CuringState;
import com.privatra.hole_filler_mod.data_types.FillerType;
import com.privatra.hole_filler_mod.data_types.Hole;
import com.privatra.hole_filler_mod.data_types.ThrowOptions;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsBase;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsPlacer;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsSmart;
import com.privatra.hole_filler_mod.data_types.filler_options.FillerOptionsWithBlock;
import com.privatra.hole_filler_mod.util.FillerInfo;
import com.privatra.hole_filler_mod.util.FloodFill;
import com.privatra.hole_filler_mod.util.HoleUtil;
import com.privatra.hole_filler_mod.util.IH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileFillerBase extends BlockEntity {
    /**
     * isRunning gates the server tick; isFilling gates Fill and is cleared once the hole can no
     * longer fill.
     */
    boolean isRunning = false;
    boolean isFilling = false;

    /**
     * Counts ticks while running; reaching 4800 (240 seconds) kills the filler.
     */
    int timer = 0;

    ThrowOptions throwOptions = null;
    ActiveHole hole;

    /**
     * Blocks placed per tick; PrepareAndRun copies it from the thrower's options.
     */
    int fillSpeed = 1;
    /**
     * Taken from the options' undoTimer and passed on to the hole's curing tick.
     */
    int curingTime = 15;
    /**
     * Counts Cure calls on this filler; curing happens only from the third call onward.
     */
    int cureRequestCount = 0;

    /**
     * Containers that placed blocks are taken from, and refunds go to; refilled from throwOptions
     * in PrepareAndRun and DropContentsAtPlayer.
     */
    List<Container> Inventories = new ArrayList<>();

    public TileFillerBase(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }
    public TileFillerBase(BlockPos pos, BlockState blockState) {
        super(ModTiles.TileFiller.get(), pos, blockState);
    }

    public FillerType GetFillerType() {
        return throwOptions != null? throwOptions.Type : FillerType.Basic;
    }

    public ActiveHole GetHole() {
        return hole;
    }

    public void PrepareAndRun(ThrowOptions options)
    {
        // throwOptions is stored before any check so that ForceKill and SendMessage can reach the
        // thrower even when the options are invalid.
        throwOptions = options;
        if (!options.IsValid()) {
            ForceKill(); return;
        }
        if (ProtectionData.IsBlockProtected(level, worldPosition)) {
            ForceKill();
            SendMessage("Protected Area"); return;
        }

        Inventories = throwOptions.GetContainers(level);
        long start = System.currentTimeMillis();

        FillerOptionsBase baseOptions = GetOptions();
        // Only option types derived from FillerOptionsPlacer can run; any other type removes the
        // filler.
        if (baseOptions instanceof FillerOptionsPlacer placerOptions) {
            fillSpeed = placerOptions.fillSpeed;
            curingTime = placerOptions.undoTimer;

            SendMessage("Calculating hole...");
            FindHole();

            // A hole of zero or one position counts as no hole.
            if (hole.GetPositions().size() <= 1) {
                ForceKill(); return;
            }
            hole.GenerateExpected(GetFillerType(), this::GetBlockToPlace, -1);
            // The filler's own position is charged first. If that block cannot be taken, isRunning
            // stays false, the server tick does nothing, and only curing continues.
            BlockState thisState = TryTakeFillBlock(worldPosition);
            if (thisState != null) {
                hole.SetSourceState(thisState);
                isRunning = true;
                isFilling = true;
                SendMessage("Filling hole...");
            }
            // Timing and logging happen whether or not filling actually started.
            long end = System.currentTimeMillis();
            LogThrow(end - start);
        } else {
            ForceKill(); return;
        }
    }

    void FindHole() {
        FillerOptionsBase options = GetOptions();
        int diameter = options.diameter;
        FloodFill floodFill = GetFloodFillState();
        hole = new ActiveHole(level,diameter,floodFill);
    }

    public static <T extends BlockEntity> void tick(Level level, BlockPos pos,
                                                    BlockState state, T blockEntity) {
        // The entity is looked up again by position, and a missing entity ends the tick.
        TileFillerBase te = (TileFillerBase) level.getBlockEntity(pos);
        if (te == null) return;

        if (!level.isClientSide) {
            if (!te.isRunning)  {
                return;
            }

            te.timer++;
            te.Fill();
            // A block update goes out every running tick so clients receive the latest hole data
            // through getUpdateTag.
            te.level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
            if (te.timer > 4800) {
                te.ForceKill();
            }
        }

        // This runs on the client too, using the throwOptions and hole restored from the sync tag.
        te.TickCuringStates();
    }

    void TickCuringStates() {
        if (hole == null) {
            return;
        }
        // The thrower and curingTime go to the hole; true means every curing state has converted.
        boolean allConverted = hole.TickCuringStates(level, throwOptions.Thrower, curingTime);
        if (allConverted && throwOptions.IsValid()) {
            BlockState block = hole.GetExpected(worldPosition);
            // The filler block becomes the block the hole expected at its position, so the last
            // placed block is this one.
            if (block != null) {
                level.setBlockAndUpdate(worldPosition, block);
            }
        }
    }


    void Fill() {
        if (hole == null) {
            return;
        }
        if (!isFilling) {
            return;
        }

        // The end of filling is handled once: isFilling is cleared before reporting, so later
        // ticks return early.
        if (!hole.CanFill() && isFilling) {
            isFilling = false;
            OnFinishedFillingBlocks();
            return;
        }

        int blocksPerTick = this.fillSpeed;
        // Never asks for more than remain; for example, speed 5 with 3 unfilled places 3.
        int min = Math.min(blocksPerTick, hole.GetUnfilledCount());
        hole.FillNext(GetFillerType(), min, this::TryTakeFillBlock);
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Returns the state to place at vec, or null when nothing could be taken. PrepareAndRun treats
     * null as "do not start".
     */
    BlockState TryTakeFillBlock(Vec3i vec) {
        if (throwOptions == null) {
            return null;
        }
        if (throwOptions.Thrower == null && !throwOptions.IsCreative) {
            return null;
        }
        BlockState state = hole.GetExpected(vec);
        // Air positions need no item and return air straight away.
        if (state.isAir()) {
            return Blocks.AIR.defaultBlockState();
        }
        Block preserveBlock = GetPreserveBlock();
        // In preserve mode, positions that are not surface positions of the hole get the preserve
        // block instead of the expected one.
        if (preserveBlock != null && !HoleUtil.IsSurfaceBlock(level, vec, hole.GetPositions())) {
            state = preserveBlock.defaultBlockState();
        }
        Block itemToTake = state.getBlock();
        // The block handed back is whatever similar block was taken, which may differ from the
        // expected block.
        Block taken = IH.TryTakeSimilarBlock(Inventories, itemToTake, throwOptions.IsCreative, false);
        if (taken != null) {
            return taken.defaultBlockState();
        }
        return null ;
    }


    /**
     * Chooses the expected block per filler type. Choice and Slice try the throw's TargetBlock
     * first, then the thrower's stored block, then dirt. Types not listed, Smart among them, fall
     * through to dirt.
     */
    BlockState GetBlockToPlace(Vec3i vec) {
        FillerType type = GetFillerType();
        if (type == FillerType.Basic) {
            return Blocks.DIRT.defaultBlockState();
        }
        else if (type == FillerType.Choice || type == FillerType.Slice) {
            if (throwOptions == null) { return Blocks.DIRT.defaultBlockState(); }
            if (throwOptions.TargetBlock != null) { return throwOptions.TargetBlock.defaultBlockState(); }
            if (throwOptions.Thrower != null) {
                return ((FillerOptionsWithBlock)PlayerOptionsData.GetOptionsFor(
                        throwOptions.Thrower, type)).block.defaultBlockState();
            }
            return Blocks.DIRT.defaultBlockState();
        }
        else if (type == FillerType.Water) {
            return Blocks.WATER.defaultBlockState();
        }
        else if (type == FillerType.Lava) {
            return Blocks.LAVA.defaultBlockState();
        }
        else if (type == FillerType.Light) {
            return ModBlocks.light_block.get().defaultBlockState();
        }
        return Blocks.DIRT.defaultBlockState();
    }

    void OnFinishedFillingBlocks() {
        // Compares how far filling got with the hole size; for example, 40 of 100 means filling
        // stopped early and position 39's block is reported as missing.
        boolean finished = hole.fillIndex >= hole.GetPositions().size();
        HFM.Log(hole.fillIndex + " / " + hole.GetPositions().size());
        if (finished) {
            SendMessage("Hole filled.");
        } else {
            if (hole.fillIndex > 0) {
                Vec3i vec = hole.GetPositions().get(hole.fillIndex-1);
                BlockState state = hole.GetExpected(vec);
                if (state != null) {
                    SendMessage("Missing Resources (" + state.getBlock().getName().getString() + ")");
                }
            }
        }
    }

    /**
     * Returns null in creative, for non-Smart fillers, without a thrower, or with preserve mode
     * off. It reads the thrower's current stored options, not a copy taken at throw time.
     */
    Block GetPreserveBlock() {
        if (throwOptions.IsCreative) {
            return null;
        }
        FillerType type = GetFillerType();
        if (type != FillerType.Smart) {
            return null;
        }
        if (throwOptions.Thrower == null) {
            return null;
        }
        if (!((FillerOptionsSmart)PlayerOptionsData.GetOptionsFor(throwOptions.Thrower,
                type)).preserveMode) {
            return null;
        }
        // With allow_free_dirt on, dirt is used whatever block was chosen.
        if (HfmConfig.GetServerData().server_enforced.allow_free_dirt.value) {
            return Blocks.DIRT;
        }
        return throwOptions.TargetBlock;
    }

    public void DropContentsAtPlayer(Level level, BlockPos pos, Player player) {
        if (level.isClientSide) {
            return;
        }
        if (hole == null) {
            return;
        }
        // Creative players get no refund.
        if (player.getAbilities().instabuild) {
            return;
        }

        // Blocks still curing are tallied by type so each type is returned in one call; for
        // example, 12 dirt and 3 stone give two calls.
        Map<Block, Integer> blockCounts = new HashMap<>();

        List<CuringState> curingStates = hole.GetCuringStates().values().stream().toList();
        for (CuringState state : curingStates) {
            blockCounts.merge(state.block, 1, Integer::sum);
        }
        // The container list is gathered again because it is not saved and may be empty after a
        // reload.
        Inventories = throwOptions.GetContainers(level);

        for (Map.Entry<Block, Integer> entry : blockCounts.entrySet()) {
            Block blockToDrop = entry.getKey();
            int count = entry.getValue();
            OffloadDroppedBlock(player, blockToDrop, count);
        }
    }

    void OffloadDroppedBlock(Player player, Block block, int amount) {
        if (block == null) {
            return;
        }
        // Dirt is not returned while allow_free_dirt is on.
        if (block == Blocks.DIRT && HfmConfig.GetServerData().server_enforced.allow_free_dirt.value) {
            return;
        }

        IH.AddOrDropAtFeet(player, Inventories, block.asItem(), amount, throwOptions.IsCreative, false);
    }


    void ForceKill() {
        // The same message is sent for every kill, including timeout and protection; the
        // protection case then overwrites it with "Protected Area".
        SendMessage("No hole detected.");
        level.setBlockAndUpdate(worldPosition, Blocks.AIR.defaultBlockState());
    }

    FillerOptionsBase GetOptions() {
        // The cast means this only works on the server with a ServerPlayer thrower.
        return PlayerOptionsData.GetFor((ServerPlayer)throwOptions.Thrower).GetByType(throwOptions.Type);
    }


    FloodFill GetFloodFillState() {
        FillerType type = GetFillerType();
        FillerOptionsBase options = GetOptions();
        int diameter = options.diameter;
        int maxVolume = options.volume;
        // Water and lava drop the upward direction, so the fill spreads sideways and down but
        // never up from the impact.
        boolean isLiquid = type == FillerType.Water || type == FillerType.Lava;
        List<Vec3i> dirs = H.Directions();
        if (isLiquid) {
            dirs.remove(new Vec3i(0,1,0));
        }

        // The flood starts at the filler's own position, stops at maxVolume positions, and asks
        // CanInclude about each candidate.
        FloodFill basicFloodFill = new FloodFill.Builder(worldPosition, maxVolume)
                .Directions(dirs)
                .Include((list,v) -> CanInclude(level,list,v,diameter))
                .Build();
        return basicFloodFill;
    }

    boolean CanInclude(Level level, HashSet<Vec3i> list, Vec3i vec, int diam) {
        FillerType type = GetFillerType();
        if (type == FillerType.Slice) {
            // Slice passes the unit normal of the face the throw hit, so the check is made
            // relative to that face.
            Vec3i normal = throwOptions.HitResult.getDirection().getUnitVec3i();
            return Hole.CheckSlice(level,worldPosition,list,vec,
                    diam, normal);
        } else {
            return Hole.Check(level,list,vec,diam);
        }
    }

    public void Cure(Player player) {
        if (hole == null) {
            return;
        }
        // The count is never reset, so every call after the third cures the hole again.
        cureRequestCount++;
        if (cureRequestCount < 3) {
            SendMessage(player, "Curing " + cureRequestCount + " / 3"); return;}
        hole.Cure(player);
        SendMessage(player,"Cured");
    }


    public void LogThrow(long time) {
        if (!HfmConfig.GetServerData().server_enforced.log_throws.value) {
            return;
        }
        // Empty holes are not logged.
        if (hole.GetPositions().size() <= 0) return;
        Player thrower = throwOptions.Thrower;
        // The thrower's position is logged to two decimals, next to the impact position, the hole
        // size, creative mode and calculation time.
        String playerX = H.TwoDP(thrower.getX()), playerY = H.TwoDP(thrower.getY()),
                playerZ = H.TwoDP(thrower.getZ());
        String pos = "(" + playerX + ", " + playerY +", " + playerZ + ")";
        ItemStack stack = FillerInfo.GetStack(throwOptions.Type);
        String stackName = stack.getDisplayName().getString();
        int holeSize = hole.GetPositions().size();
        String calcTime = "Calculation time: " + time + "ms";
        HFM.LOGGER.info(thrower.getDisplayName().getString() + " threw a " + stackName +
                " from " + pos + ".\n Impact position: " + worldPosition + ". Hole Size: " + holeSize +
                ". Creative: " + throwOptions.IsCreative +
                ". " + calcTime);
    }


    void SendMessage(String message) {
        SendMessage(throwOptions.Thrower, message);
    }

    void SendMessage(Player player, String message) {
        if (player == null) {
            return;
        }
        // true sends the text to the action bar, where each new message replaces the last.
        player.displayClientMessage(Component.literal(message),true);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider)
    {
        return save(new CompoundTag());
    }
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        // Will get tag from #getUpdateTag
        return ClientboundBlockEntityDataPacket.create(this);
    }


    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        save(tag);
    }

    /**
     * Shared by disk saves and client sync, so clients receive timer, throwOptions, hole and
     * fillSpeed. The container list, flags, curing time and cure count are not written.
     */
    public CompoundTag save(CompoundTag nbt) {
        nbt.putInt("timer", timer);
        if (throwOptions != null) {
            nbt.put("throwOptions", throwOptions.Save());
        }
        if (hole != null){
            nbt.put("hole", hole.Save(level));
        }
        nbt.putInt("fillSpeed",fillSpeed);
        return nbt;
    }

    @Override
    protected void loadAdditional(CompoundTag nbt, HolderLookup.Provider provider) {
        // getInt returns an Optional whose get() throws when the key is missing, so a tag without
        // timer or fillSpeed fails to load.
        timer = nbt.getInt("timer").get();
        if (nbt.contains("throwOptions")) {
            throwOptions = ThrowOptions.Load(nbt.getCompound("throwOptions").get());
        }
        if (nbt.contains("hole")) {
            hole = ActiveHole.Load(nbt.getCompound("hole").get());
        }
        fillSpeed = nbt.getInt("fillSpeed").get();
        super.loadAdditional(nbt, provider);
    }
}
