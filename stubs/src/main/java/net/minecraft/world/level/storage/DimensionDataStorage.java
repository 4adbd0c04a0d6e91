// Stand-in for the game's per-level saved data store: kept per type, read from and written to data/<id>.dat in a folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();
    private final SavedData.Context context;
    private final Path dataFolder;

    public DimensionDataStorage(SavedData.Context context, Path dataFolder) {
        this.context = context;
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        T data = (T) cache.get(type);
        if (data == null) {
            data = read(type);
            if (data == null) data = type.constructor().apply(context);
            cache.put(type, data);
        }
        return data;
    }

    private Path file(SavedDataType<?> type) { return dataFolder.resolve(type.id() + ".dat"); }

    private <T extends SavedData> T read(SavedDataType<T> type) {
        Path file = file(type);
        if (!Files.exists(file)) return null;
        try {
            // The type's dataFixType is never used, so the tag is parsed as found, with no upgrade
            // of older data as the game does.
            Tag data = NbtIo.read(file).get("data");
            return type.codec().apply(context).parse(NbtOps.INSTANCE, data).getOrThrow();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes every dirty entry through its type's codec. */
    @SuppressWarnings("unchecked")
    public void save() {
        try {
            Files.createDirectories(dataFolder);
            for (Map.Entry<SavedDataType<?>, SavedData> e : cache.entrySet()) {
                if (!e.getValue().isDirty()) continue;
                SavedDataType<SavedData> type = (SavedDataType<SavedData>) e.getKey();
                // The root holds only the data entry, without the data version the game stores
                // beside it.
                CompoundTag root = new CompoundTag();
                root.put("data", type.codec().apply(context).encodeStart(NbtOps.INSTANCE, e.getValue()).getOrThrow());
                NbtIo.write(root, file(type));
                e.getValue().setDirty(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
