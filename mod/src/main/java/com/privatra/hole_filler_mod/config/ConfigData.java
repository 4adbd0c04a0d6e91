package com.privatra.hole_filler_mod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * A config kept as JSON: in its file, and as one string on the network.
 */
public abstract class ConfigData {
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public abstract void ClampValues();

    /**
     * The same JSON that FromBuffer reads back.
     */
    public void WriteToBuffer(RegistryFriendlyByteBuf buffer) {
        // Compact JSON, unlike the pretty-printed file; both parse the same.
        buffer.writeUtf(new Gson().toJson(this));
    }

    /**
     * Null when the file is missing or cannot be read; a read config is clamped into its ranges.
     */
    static <T extends ConfigData> T Read(Path path, Class<T> type) {
        try {
            T data = GSON.fromJson(Files.readString(path), type);
            if (data != null) {
                data.ClampValues();
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    void Write(Path path) {
        try {
            // The folder is created again here, so a write still works if it was removed after
            // startup.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
