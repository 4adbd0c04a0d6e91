// Stand-in for the game's entity: position, motion, rotation and a tick.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private UUID uuid = UUID.randomUUID();
    private boolean removed;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public Vec3 position() { return position; }

    public double getX() { return position().x; }

    public double getY() { return position().y; }

    public double getZ() { return position().z; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void setPos(Vec3 pos) { position = pos; }

    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }

    /**
     * Always 0 here, so the eye position is the feet; the game takes it from the entity's size.
     */
    public float getEyeHeight() { return 0; }

    public Vec3 getEyePosition() { return position().add(0, getEyeHeight(), 0); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    /** The unit vector the entity faces, from its rotation (pitch down is positive). */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(getYRot());
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public void tick() { tickCount++; }

    /**
     * Only sets a flag; the game also takes the entity out of its level.
     */
    public void discard() { removed = true; }

    public boolean isRemoved() { return removed; }

    /**
     * The game returns the type's translated description, not text built from the id.
     */
    public Component getName() {
        return Component.literal(type == null || type.key() == null ? getClass().getSimpleName()
                : net.minecraft.world.item.Item.nameFromPath(type.key().location().getPath()));
    }

    public Component getDisplayName() { return getName(); }
}
