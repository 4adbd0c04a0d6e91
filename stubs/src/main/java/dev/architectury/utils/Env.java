// Stand-in for Architectury's side enum.
package dev.architectury.utils;

import net.neoforged.api.distmarker.Dist;

public enum Env {
    CLIENT, SERVER;

    public static Env fromPlatform(Object platformEnv) {
        return platformEnv == Dist.CLIENT ? CLIENT : SERVER;
    }
}
