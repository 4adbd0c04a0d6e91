// Stand-in for the game's feature flag set; the stand-in has one.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
