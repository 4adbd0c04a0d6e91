// Stand-in for the game's projectile: an owner, shooting, flight and block hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() { return owner; }

    /** Makes the projectile, shoots it from the shooter's eyes along its rotation and adds it to the level. */
    public static <T extends Projectile> T spawnProjectileFromRotation(ProjectileFactory<T> factory, ServerLevel level,
            ItemStack stack, LivingEntity shooter, float z, float velocity, float inaccuracy) {
        T projectile = factory.create(level, shooter, stack);
        projectile.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), z, velocity, inaccuracy);
        level.addFreshEntity(projectile);
        return projectile;
    }

    /**
     * The z argument and the shooter's own motion are ignored here; the game adds z to the pitch
     * and the shooter's motion to the velocity.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float z, float velocity, float inaccuracy) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        shoot(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch), velocity, inaccuracy);
    }

    /**
     * Inaccuracy is ignored, so the shot follows the direction exactly; the game adds random
     * spread scaled by it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }

    /**
     * Moves by its velocity; the first block with collision that the path enters is hit, with the
     * face it was entered through.
     */
    @Override
    public void tick() {
        // No gravity or drag slows the flight and entities are never hit, unlike the game's thrown
        // projectiles.
        super.tick();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        BlockHitResult hit = traverse(from, motion);
        if (hit != null) {
            setPos(hit.getLocation());
            onHit(hit);
            return;
        }
        setPos(from.add(motion));
        if (getY() < -64 || tickCount > 1200) discard();
    }

    private BlockHitResult traverse(Vec3 from, Vec3 motion) {
        double length = motion.length();
        if (length < 1e-9) return null;
        int steps = (int) Math.ceil(length * 16);
        BlockPos last = BlockPos.containing(from.x, from.y, from.z);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.add(motion.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (pos.equals(last)) continue;
            if (level().getBlockState(pos).hasCollision()) {
                return new BlockHitResult(p, enteredFace(last, pos), pos, false);
            }
            last = pos;
        }
        return null;
    }

    /** The face of the entered block that points back at the cell the path came from. */
    private static Direction enteredFace(BlockPos from, BlockPos to) {
        int dx = from.getX() - to.getX(), dy = from.getY() - to.getY(), dz = from.getZ() - to.getZ();
        if (dy != 0 && Math.abs(dy) >= Math.abs(dx) && Math.abs(dy) >= Math.abs(dz)) return dy > 0 ? Direction.UP : Direction.DOWN;
        if (dx != 0 && Math.abs(dx) >= Math.abs(dz)) return dx > 0 ? Direction.EAST : Direction.WEST;
        return dz > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    protected void onHit(HitResult result) {
        if (result instanceof BlockHitResult blockHit) onHitBlock(blockHit);
    }

    protected void onHitBlock(BlockHitResult result) {
    }

    @FunctionalInterface
    public interface ProjectileFactory<T extends Projectile> {
        T create(ServerLevel level, LivingEntity shooter, ItemStack stack);
    }
}
