// Stand-in for the game's sound events the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent SNOWBALL_THROW = new SoundEvent("entity.snowball.throw");
    public static final SoundEvent DECORATED_POT_INSERT = new SoundEvent("block.decorated_pot.insert");
    public static final SoundEvent DECORATED_POT_INSERT_FAIL = new SoundEvent("block.decorated_pot.insert_fail");

    private SoundEvents() {
    }
}
