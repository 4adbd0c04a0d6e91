// Stand-in for the game's NbtOps.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Codecs over NBT: booleans are byte tags, lists are list tags, maps are compounds.
 */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    /** NBT has no empty value here; an empty compound serves (codecs ignore the prefix). */
    @Override
    public Tag empty() {
        // The game's ops return the end tag instead.
        return new CompoundTag();
    }

    @Override
    public Tag createNumeric(Number value) {
        return switch (value) {
            case Byte b -> new ByteTag(b);
            case Integer i -> new IntTag(i);
            case Long l -> new LongTag(l);
            case Float f -> new FloatTag(f);
            default -> new DoubleTag(value.doubleValue());
        };
    }

    @Override
    public Tag createBoolean(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    @Override
    public Tag createString(String value) {
        return new StringTag(value);
    }

    @Override
    public Tag createList(List<Tag> items) {
        // Always a list tag here; the game's ops make an int, byte or long array tag when every
        // item is that number type.
        ListTag list = new ListTag();
        list.addAll(items);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag tag = new CompoundTag();
        entries.forEach(tag::put);
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        Number n = number(input);
        return n != null ? DataResult.success(n) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return getNumberValue(input).map(n -> n.intValue() != 0);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<List<Tag>> getList(Tag input) {
        // An IntArrayTag is refused here, whereas the game's ops read array tags as lists as well.
        return input instanceof ListTag l ? DataResult.success(l) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        return input instanceof CompoundTag c ? DataResult.success(c.tags) : DataResult.error(() -> "Not a compound: " + input);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        if (outOps == this) {
            return (U) input;
        }
        if (number(input) instanceof Number n) {
            return outOps.createNumeric(n);
        }
        return switch (input) {
            case StringTag s -> outOps.createString(s.value());
            case IntArrayTag a -> outOps.createList(Arrays.stream(a.value()).mapToObj(i -> outOps.createNumeric(i)).toList());
            case ListTag l -> outOps.createList(l.stream().map(t -> convertTo(outOps, t)).toList());
            case CompoundTag c -> {
                Map<String, U> map = new LinkedHashMap<>();
                c.tags.forEach((key, tag) -> map.put(key, convertTo(outOps, tag)));
                yield outOps.createMap(map);
            }
            default -> throw new IllegalArgumentException("Cannot convert tag " + input);
        };
    }

    private static Number number(Tag tag) {
        return switch (tag) {
            case ByteTag t -> t.value();
            case IntTag t -> t.value();
            case LongTag t -> t.value();
            case FloatTag t -> t.value();
            case DoubleTag t -> t.value();
            default -> null;
        };
    }
}
