// Stand-in for the game's particle kind.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}
