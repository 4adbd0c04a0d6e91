/*
 * Collects static helpers used across the mod: Architectury side checks, registry id lookups in
 * both directions, six-way neighbour offsets, integer remapping and vector conversions. The NBT
 * section stores positions as compounds with int keys x, y and z, and its readers expect exactly
 * that layout, so writers and readers here must change together. GetDrops tallies what breaking
 * blocks would yield per Item and can clear them to air. The only shared state is the formatter
 * behind TwoDP.
 */
package com.privatra.hole_filler_mod;

import com.privatra.hole_filler_mod.data_types.CuringState;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class H {

    public static boolean IsClient() {
        return Env.fromPlatform(Platform.getEnv()) == Env.CLIENT;
    }

    public static boolean IsServer() {
        return Env.fromPlatform(Platform.getEnv()) == Env.SERVER;
    }

    /**
     * Builds a registry key whose id sits in the hole_filler_mod namespace, so "foo" becomes
     * hole_filler_mod:foo.
     */
    public static ResourceKey ResKey(String name) {
        return ResourceKey.createRegistryKey(ResLoc(name));
    }

    public static ResourceLocation ResLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath("hole_filler_mod", name);
    }

    /**
     * Returns the block's full namespaced id as text, the inverse of GetBlockFromRegistryName.
     */
    public static String GetRegistryName(Block input) {
        return BuiltInRegistries.BLOCK.getKey(input).toString();
    }

    public static String GetRegistryName(Item input) {
        return BuiltInRegistries.ITEM.getKey(input).toString();
    }

    /**
     * Null or empty input gives null; otherwise the text is split at ':' into a location, so
     * malformed or unknown ids surface as exceptions from the lookup.
     */
    public static Block GetBlockFromRegistryName(String registryName) {
        if (registryName == null || registryName.isEmpty()) return null;

        ResourceLocation res = ResourceLocation.bySeparator(registryName, ':');
        return GetBlockByResourceLocation(res);
    }

    public static Block GetBlockByResourceLocation(ResourceLocation resLoc) {
        // The registry lookup yields an Optional, and get() throws when no block is registered
        // under the id.
        return BuiltInRegistries.BLOCK.get(resLoc).get().value();
    }

    /**
     * Turns any failure, such as a malformed or unregistered id, into null instead of an
     * exception, so callers must null-check.
     */
    public static Block TryGetBlockByString(String name){
        try {
            return GetBlockFromRegistryName(name);
        }
        catch(Exception e){
            return null;
        }
    }

    /**
     * Builds a fresh mutable list on each call, so callers may reorder or remove entries without
     * affecting others.
     */
    public static ArrayList<Vec3i> Directions(){
        return  new ArrayList<>(Arrays.asList(
                new Vec3i(0,1,0), //up
                new Vec3i(-1,0,0), //west
                new Vec3i(1,0,0), //east
                new Vec3i(0,0,-1), //north
                new Vec3i(0,0,1), //south
                new Vec3i(0,-1,0))); //down
    }

    /**
     * Returns the six face-adjacent positions in the same order as Directions.
     */
    public static List<BlockPos> GetNeighbourPositions(BlockPos pos){
        ArrayList<Vec3i> directions = Directions();
        ArrayList<BlockPos> neighbours = new ArrayList<>();

        for (Vec3i dir: directions) {
            neighbours.add(pos.offset(dir));
        }

        return neighbours;
    }

    public static List<Vec3i> GetNeighbourPositions(Vec3i vec){
        ArrayList<Vec3i> directions = Directions();
        ArrayList<Vec3i> neighbours = new ArrayList<>();

        for (Vec3i dir: directions) {
            neighbours.add(vec.offset(dir));
        }

        return neighbours;
    }

    /**
     * A null player counts as not creative; instabuild is the ability flag that creative mode
     * turns on.
     */
    public static boolean IsCreative(Player player){
        if(player == null) return false;

        return player.getAbilities().instabuild;
    }

    /**
     * Rescales linearly with integer math, multiplying before dividing so precision is not lost
     * early. For example, Map(5, 0, 10, 0, 100, false) gives 5*100/10 = 50, and Map(15, 0, 10, 0,
     * 100, true) computes 150, then clamps it to 100. oldMin and oldMax must differ, because their
     * difference is the divisor.
     */
    public static int Map(int value, int oldMin, int oldMax, int newMin, int newMax, boolean clamp) {
        int result = (value - oldMin) * (newMax - newMin)/(oldMax - oldMin) + newMin;

        if(clamp) {
            return Math.max(newMin, Math.min(newMax, result));
        }
        return result;
    }

    /**
     * Returns the Euclidean length; for (3, 4, 0) the squares sum to 25, giving 5.0.
     */
    public static double Magnitude(Vec3i vec){
        double total = Math.pow(vec.getX(), 2) + Math.pow(vec.getY(), 2) + Math.pow(vec.getZ(), 2);
        return Math.sqrt(total);
    }

    public static Vec3 PosToVec(BlockPos pos){
        return new Vec3(pos.getX(), pos.getY(), pos.getZ());
    }

    public static Vec3 VeciToVec(Vec3i vec){
        return new Vec3(vec.getX(), vec.getY(), vec.getZ());
    }

    /////////////////////////////////////////////////////////////////////////////////
    // NBT Wrangling
    /////////////////////////////////////////////////////////////////////////////////

    public static CompoundTag GetTag(ItemStack stack) {
        // Returns a copy of the custom data, or a new empty tag when none is set, so edits to the
        // result change nothing on the stack until SetTag writes them back.
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if(customData != null) {
            return customData.copyTag();
        }
        return new CompoundTag();
    }

    /**
     * A null tag leaves the stack unchanged; otherwise nbt replaces the stack's whole custom data.
     */
    public static void SetTag(ItemStack stack, CompoundTag nbt) {
        if(nbt == null) return;

        CustomData data = CustomData.of(nbt);
        stack.set(DataComponents.CUSTOM_DATA, data);
    }

    /**
     * Does a read-modify-write on the copy from GetTag, so other keys already on the stack
     * survive.
     */
    public static void UpdateTag(ItemStack stack, String key, int value){
        // Get existing NBT tags off of item.
        CompoundTag tag = GetTag(stack);

        // Update NBT tags.
        tag.putInt(key, value);

        // Return NBT tags to item.
        SetTag(stack, tag);
    }

    /**
     * A missing coordinate throws when get() finds no value.
     */
    public static Vec3i FromTag(CompoundTag tag) {
        return new Vec3i(tag.getInt("x").get(), tag.getInt("y").get(), tag.getInt("z").get());
    }

    /**
     * Writes the x/y/z compound layout that FromTag(CompoundTag) reads back.
     */
    public static CompoundTag ToTag(Vec3i vec) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("x", vec.getX());
        tag.putInt("y", vec.getY());
        tag.putInt("z", vec.getZ());
        return tag;
    }

    /**
     * Keeps list order, so FromTag(tag, key) rebuilds the same sequence.
     */
    public static ListTag ToTag(List<Vec3i> list) {
        ListTag tag = new ListTag();
        for (Vec3i vec : list) {
            tag.add(ToTag(vec));
        }
        return tag;
    }

    /**
     * Reads a list stored under key as ToTag(List) wrote it. An absent key throws on get(), and
     * every element must be an x/y/z compound.
     */
    public static List<Vec3i> FromTag(CompoundTag tag, String key) {
        ListTag listTag = (ListTag) tag.getList(key).get();
        ArrayList<Vec3i> list = new ArrayList<>();
        for (int i = 0; i < listTag.size(); i++) {
            list.add(FromTag((CompoundTag) listTag.getCompound(i).get()));
        }
        return list;
    }

    /**
     * Writes only the map's values, so each CuringState must carry its own position. HashMap
     * iteration decides the element order.
     */
    public static Tag ToTag(HashMap<Vec3i, CuringState> filled) {
        ListTag filledList = new ListTag();
        for (Map.Entry<Vec3i, CuringState> entry : filled.entrySet()) {
            CuringState curingState = entry.getValue();

            CompoundTag stateNBT = curingState.Write();
            filledList.add(stateNBT);
        }
        return filledList;
    }

    /**
     * Rebuilds the map by keying each restored CuringState on its own pos field. A state saved
     * under some other key therefore returns under pos, and two states with equal pos collapse
     * into one, with the later one winning.
     */
    public static HashMap<Vec3i, CuringState> CuringMapFromTag(CompoundTag tag, String key) {
        // Get the ListTag from the CompoundTag
        ListTag listTag = (ListTag) tag.getList(key).get();
        HashMap<Vec3i, CuringState> filled = new HashMap<>();

        // Iterate through each CompoundTag in the ListTag
        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag stateNBT = (CompoundTag) listTag.getCompound(i).get();

            // Create CuringState from the CompoundTag
            CuringState curingState = new CuringState(stateNBT);

            filled.put(curingState.pos, curingState);
        }

        return filled;
    }

    /////////////////////////////////////////////////////////////////////////////////

    public static BlockPos Convert(int[] array){
        // Reads the first three elements as x, y and z; shorter arrays throw, and any extra
        // elements are ignored. ToArray produces this layout.
        return new BlockPos(array[0], array[1], array[2]);
    }

    public static int[] ToArray(Vec3i vec){
        return new int[]{vec.getX(), vec.getY(), vec.getZ()};
    }

    public static String GetNukeMessage(){
        ArrayList<String> messages = new ArrayList<>(Arrays.asList(
                "You Maniac!",
                "I Hope You've Got Insurance!",
                "You're Gonna Need A Bigger Boat",
                "RIP",
                "You Monster!",
                "You've Gone Too Far!",
                "Your Mother Would Be Proud!",
                "Patience Is A Virtue"));

        // Math.random falls in [0, 1), so the floored index runs from 0 to size - 1; with eight
        // messages, 0.99 gives index 7.
        return messages.get((int) Math.floor(Math.random() * messages.size()));
    }

    /**
     * The pattern always shows two decimals, so 2 becomes "2.00" and 3.14159 becomes "3.14".
     */
    private static final DecimalFormat df = new DecimalFormat("0.00");

    public static String TwoDP(double num){
        return df.format(num);
    }

    /**
     * Reads the block before optionally replacing it with air, so its block entity is still there
     * to inspect. In creative nothing is counted, yet destroyBlock still clears the block.
     */
    public static HashMap<Item, Integer> GetDrops(Level level, Vec3i vec, boolean destroyBlock, boolean creative) {
        HashMap<Item, Integer> dropMap = new HashMap<>();
        BlockPos pos = new BlockPos(vec);

        if(!creative) {
            BlockState blockState = level.getBlockState(pos);

            // Air yields nothing, and returning here also skips the destroy step, which would
            // change nothing.
            if(blockState.isAir()) return dropMap;

            BlockEntity blockEntity = level.getBlockEntity(pos);
            // Container contents are counted on top of the block's own loot, so a chest yields its
            // items plus the chest itself.
            if (blockEntity instanceof Container container) {
                for (int i = 0; i < container.getContainerSize(); i++) {
                    ItemStack stack = container.getItem(i);
                    if (!stack.isEmpty()) dropMap.merge(stack.getItem(), stack.getCount(), Integer::sum); // Add or increase count for inventory contents
                }
            }

            // The cast needs a server level whenever creative is false. Counts merge by Item only,
            // so components on the stacks, such as custom names, are not kept.
            List<ItemStack> drops = Block.getDrops(blockState, (ServerLevel) level, pos, blockEntity);
            for (ItemStack stack : drops) {
                dropMap.merge(stack.getItem(), stack.getCount(), Integer::sum);
            }
        }

        if(destroyBlock) {
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        }

        return dropMap;
    }

    /**
     * Sums the per-block tallies; two blocks that each drop 1 cobblestone give a single entry of
     * 2.
     */
    public static HashMap<Item, Integer> GetDrops(Level level, List<Vec3i> list, boolean destroyBlock, boolean creative) {
        HashMap<Item, Integer> dropMap = new HashMap<>();

        for (Vec3i vec : list) {
            HashMap<Item, Integer> drops = GetDrops(level, vec, destroyBlock, creative);

            drops.forEach((item, count) -> dropMap.merge(item, count, Integer::sum));
        }

        return dropMap;
    }

    /**
     * Uses the same x/y/z layout as ToTag(Vec3i), so either reader can parse it.
     */
    public static Tag BlockPosToTag(BlockPos pos) {
        CompoundTag tag = new CompoundTag();

        tag.putInt("x", pos.getX());
        tag.putInt("y", pos.getY());
        tag.putInt("z", pos.getZ());

        return tag;
    }

    public static BlockPos TagToBlockPos(CompoundTag tag) {
        int x = tag.getInt("x").get();
        int y = tag.getInt("y").get();
        int z = tag.getInt("z").get();

        return new BlockPos(x, y, z);
    }

    /**
     * Stores the position as a nested compound under key inside an existing tag;
     * TagToBlockPos(tag, key) reads it back.
     */
    public static void BlockPosToTag(CompoundTag tag, BlockPos pos, String key) {
        CompoundTag posTag = new CompoundTag();

        posTag.putInt("x", pos.getX());
        posTag.putInt("y", pos.getY());
        posTag.putInt("z", pos.getZ());

        tag.put(key, posTag);
    }

    /**
     * Returns empty when key is absent. A present key that is not a compound, or that lacks a
     * coordinate, throws on get().
     */
    public static Optional<BlockPos> TagToBlockPos(CompoundTag tag, String key){
        if (tag.contains(key)) {
            CompoundTag posTag = tag.getCompound(key).get();
            int x = posTag.getInt("x").get();
            int y = posTag.getInt("y").get();
            int z = posTag.getInt("z").get();
            return Optional.of(new BlockPos(x, y, z));
        }

        return Optional.empty();
    }
}
