// Stand-in for Architectury's platform info: the config folder the host sets (system property "standin.configDir", default run/config) and the client side (the server runs in-process).
package dev.architectury.platform;

import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;

public final class Platform {
    private Platform() {
    }

    public static Path getConfigFolder() {
        return Path.of(System.getProperty("standin.configDir", "run/config"));
    }

    public static Dist getEnv() { return Dist.CLIENT; }
}
