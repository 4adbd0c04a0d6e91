// Stand-in for the game's client world: a copy of the server's level kept by its block updates; particles are recorded.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<Particle> particles = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(true, dimension);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Recorded, not spawned as in the game.
        particles.add(new Particle(particle, x, y, z));
    }

    public record Particle(ParticleOptions type, double x, double y, double z) {
    }
}
