// Stand-in for the game's NBT byte tag.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    @Override
    public ByteTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
