/*
 * Describes a hole as a source position, a diameter and the positions to fill, ordered
 * nearest-first from the centre of the source block. Two constructors build that list by flood
 * fill, accepting a position only when HoleUtil judges it a valid hole given the positions already
 * collected; the third takes stored data and leaves level null. Save and Load convert to and from
 * NBT under the keys diameter, source and positions.
 */
package com.privatra.hole_filler_mod.data_types;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.util.FloodFill;
import com.privatra.hole_filler_mod.util.HoleUtil;
import com.privatra.hole_filler_mod.util.function.SortByDistance;

import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Hole {
    public Level level;
    BlockPos source;
    public List<Vec3i> positions;
    /**
     * Every constructor overwrites this default.
     */
    int diameter = 12;

    /**
     * Create a hole from a starting point with floodfill
     * @param source start position of the flood fill
     * @param maxVol max num of blocks before it gives up
     */
    public Hole(Level level, BlockPos source, int diam, int maxVol) {
        this.level = level;
        this.source = source;
        this.diameter = diam;

      // maxVol caps the fill, and each candidate is checked against the positions gathered so far.
      FloodFill flood = new FloodFill.Builder()
        .Start(source)
        .Volume(maxVol)
        .Include((list,v) -> Check(level,list,v,diam))
        .Build();

      // The list is sorted in place below, so Go must return a modifiable list.
      this.positions = flood.Go();

      // Sort by distance from center of source block
      this.positions.sort(new SortByDistance(Vec3.atCenterOf(source)));
    }

  public Hole(Level level, int diam, FloodFill floodFill) {
    this.level = level;
    // The source is the flood fill's start, and the fill keeps whatever include rule and volume it
    // was built with.
    this.source = new BlockPos(floodFill.start.getX(), floodFill.start.getY(), floodFill.start.getZ());
    this.diameter = diam;

    this.positions = floodFill.Go();

    // Sort by distance from center of source block
    this.positions.sort(new SortByDistance(Vec3.atCenterOf(source)));
  }


    /**
     * Take pre-made position data (from saved data)
     */
    public Hole(BlockPos source, List<Vec3i> positions, int diam) {
        this.source = source;
        this.positions = positions;
        this.diameter = diam;
    }

    public static boolean Check(Level level, HashSet<Vec3i> set, Vec3i pos, int diam) {
        return HoleUtil.IsValidHole(level, pos, diam, set::contains);
    }

    public static boolean CheckSlice(Level level, Vec3i source, HashSet<Vec3i> set, Vec3i pos, int diam, Vec3i normal) {
        // Adds the requirement that pos lies on the axis through source given by normal.
        return Check(level,set,pos,diam) && HoleUtil.BlockIsOnAxis(source,pos,normal);
    }

    public Tag Save() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("diameter",diameter);
        tag.put("source",H.ToTag(source));
        tag.put("positions",H.ToTag(positions));
        return tag;
    }

    public static Hole Load(CompoundTag tag) {
        // Each get throws when its key is missing; inside the ActiveHole codec that exception
        // becomes an error result.
        int diam = tag.getInt("diameter").get();
        Vec3i source = H.FromTag(tag.getCompound("source").get());
        List<Vec3i> positions = H.FromTag(tag,"positions");
        Hole hole = new Hole(new BlockPos(source.getX(),source.getY(),source.getZ()), positions, diam);
        return hole;
    }

}
