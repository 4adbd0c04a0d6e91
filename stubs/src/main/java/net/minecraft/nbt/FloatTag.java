// Stand-in for the game's NBT float tag.
package net.minecraft.nbt;

public record FloatTag(float value) implements Tag {
    @Override
    public FloatTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "f";
    }
}
