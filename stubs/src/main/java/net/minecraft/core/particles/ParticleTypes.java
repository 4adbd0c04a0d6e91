// Stand-in for the game's particle types the mod spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions ELECTRIC_SPARK = new ParticleOptions("electric_spark");
    public static final ParticleOptions GLOW = new ParticleOptions("glow");

    private ParticleTypes() {
    }
}
