// Stand-in for the game's raw keyboard state: the host presses and releases raw key codes.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
    private static final Set<Integer> DOWN = new HashSet<>();

    private InputConstants() {
    }

    /**
     * Reads this set, not a window's keyboard as the game does.
     */
    public static boolean isKeyDown(int key) { return DOWN.contains(key); }

    public static void press(int key) { DOWN.add(key); }

    public static void release(int key) { DOWN.remove(key); }
}
