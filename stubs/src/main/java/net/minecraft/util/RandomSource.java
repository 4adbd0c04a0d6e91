// Stand-in for the game's random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public void setSeed(long s) { random.setSeed(s); }

            @Override
            public float nextFloat() { return random.nextFloat(); }
        };
    }

    void setSeed(long seed);

    float nextFloat();
}
