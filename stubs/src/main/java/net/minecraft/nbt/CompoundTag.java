// Stand-in for the game's NBT CompoundTag.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * A string-keyed map of tags. Getters give Optional.empty() when the key is missing or holds
 * another type of tag.
 */
public final class CompoundTag implements Tag {
    /** Identity through NbtOps; other ops get a converted copy. */
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(NbtOps.INSTANCE.convertTo(ops, input));
        }

        @Override
        public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
            if (ops.convertTo(NbtOps.INSTANCE, input) instanceof CompoundTag tag) {
                return DataResult.success(Pair.of(tag, input));
            }
            return DataResult.error(() -> "Not a compound tag: " + input);
        }
    };

    final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) {
        // A null tag is stored here; the game's put throws IllegalArgumentException for it.
        return tags.put(key, tag);
    }

    public void putInt(String key, int value) {
        put(key, new IntTag(value));
    }

    public void putFloat(String key, float value) {
        put(key, new FloatTag(value));
    }

    public void putBoolean(String key, boolean value) {
        put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    public void putString(String key, String value) {
        put(key, new StringTag(value));
    }

    public void putIntArray(String key, int[] value) {
        put(key, new IntArrayTag(value));
    }

    public Optional<Integer> getInt(String key) {
        return typed(key, IntTag.class).map(IntTag::value);
    }

    public Optional<Float> getFloat(String key) {
        return typed(key, FloatTag.class).map(FloatTag::value);
    }

    public Optional<Boolean> getBoolean(String key) {
        return typed(key, ByteTag.class).map(t -> t.value() != 0);
    }

    public Optional<String> getString(String key) {
        return typed(key, StringTag.class).map(StringTag::value);
    }

    public Optional<int[]> getIntArray(String key) {
        return typed(key, IntArrayTag.class).map(IntArrayTag::value);
    }

    public Optional<CompoundTag> getCompound(String key) {
        return typed(key, CompoundTag.class);
    }

    public Optional<ListTag> getList(String key) {
        return typed(key, ListTag.class);
    }

    private <V extends Tag> Optional<V> typed(String key, Class<V> type) {
        // Only the exact tag class matches here. The game's numeric getters convert any number
        // tag, so getInt on a stored byte tag is empty here but not in the game.
        return Optional.ofNullable(tags.get(key)).filter(type::isInstance).map(type::cast);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && tags.equals(c.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.entrySet().stream()
                .map(e -> e.getKey() + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
