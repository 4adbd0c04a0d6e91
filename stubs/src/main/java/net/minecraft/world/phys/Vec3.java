// Stand-in for the game's double vector.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

/**
 * The stub has no equals or hashCode, so two vectors with the same coordinates are unequal and act
 * as separate map keys; the game's Vec3 compares them by coordinates.
 */
public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atCenterOf(Vec3i v) { return new Vec3(v.getX() + 0.5, v.getY() + 0.5, v.getZ() + 0.5); }

    public static Vec3 atLowerCornerOf(Vec3i v) { return new Vec3(v.getX(), v.getY(), v.getZ()); }

    public double x() { return x; }

    public double y() { return y; }

    public double z() { return z; }

    public Vec3 add(Vec3 v) { return new Vec3(x + v.x, y + v.y, z + v.z); }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public Vec3 subtract(Vec3 v) { return new Vec3(x - v.x, y - v.y, z - v.z); }

    public Vec3 subtract(double dx, double dy, double dz) { return new Vec3(x - dx, y - dy, z - dz); }

    public Vec3 multiply(double mx, double my, double mz) { return new Vec3(x * mx, y * my, z * mz); }

    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }

    public double distanceTo(Vec3 v) { return subtract(v).length(); }

    public double distanceToSqr(Vec3 v) { Vec3 d = subtract(v); return d.x * d.x + d.y * d.y + d.z * d.z; }

    public Vec3 normalize() { double l = length(); return l < 1e-4 ? ZERO : scale(1 / l); }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
