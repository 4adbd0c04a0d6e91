// Stand-in for the game's NBT int tag.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override
    public IntTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
