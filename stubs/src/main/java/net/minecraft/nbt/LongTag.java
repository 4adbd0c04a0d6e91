// Stand-in for the game's NBT long tag.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    @Override
    public LongTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
