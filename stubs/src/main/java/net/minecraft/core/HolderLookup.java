// Stand-in for the game's registry lookup; the stand-in's block entities need none, so it is empty.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() { };
    }
}
