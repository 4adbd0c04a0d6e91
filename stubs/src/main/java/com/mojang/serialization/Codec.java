// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = primitive(DynamicOps::createNumeric, (ops, t) -> ops.getNumberValue(t).map(Number::intValue));
    Codec<Boolean> BOOL = primitive(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    Codec<String> STRING = primitive(DynamicOps::createString, DynamicOps::getStringValue);

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return encode(value, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    /** A failure of either function comes back as an error result. */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        // DataFixerUpper's xmap lets an exception from either function propagate, but this stub
        // catches a RuntimeException and returns an error result instead.
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(B input, DynamicOps<T> ops, T prefix) {
                A a;
                try {
                    a = from.apply(input);
                } catch (RuntimeException e) {
                    return DataResult.error(() -> "Cannot convert " + input + ": " + e.getMessage());
                }
                return Codec.this.encode(a, ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<B, T>> decode(DynamicOps<T> ops, T input) {
                return Codec.this.decode(ops, input).flatMap(p -> {
                    try {
                        return DataResult.success(Pair.of(to.apply(p.getFirst()), p.getSecond()));
                    } catch (RuntimeException e) {
                        return DataResult.error(() -> "Cannot convert " + p.getFirst() + ": " + e.getMessage());
                    }
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return Codec.this.encodeStart(ops, input).map(t -> {
                    out.put(name, t);
                    return out;
                });
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name + " in map");
                }
                return Codec.this.parse(ops, value);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                DataResult<List<T>> acc = DataResult.success(new ArrayList<>());
                for (A a : input) {
                    acc = acc.flatMap(list -> Codec.this.encodeStart(ops, a).map(t -> {
                        list.add(t);
                        return list;
                    }));
                }
                return acc.map(ops::createList);
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(items -> {
                    DataResult<List<A>> acc = DataResult.success(new ArrayList<>());
                    for (T t : items) {
                        // Decoding stops at the first element that fails and returns only its
                        // error, whereas DataFixerUpper's list codec still returns the elements
                        // that decoded as a partial result.
                        acc = acc.flatMap(list -> Codec.this.parse(ops, t).map(a -> {
                            list.add(a);
                            return list;
                        }));
                    }
                    return acc.map(list -> Pair.of(list, input));
                });
            }
        };
    }

    /** Keys must encode to strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                DataResult<Map<String, T>> acc = DataResult.success(new LinkedHashMap<>());
                for (Map.Entry<K, V> e : input.entrySet()) {
                    acc = acc.flatMap(map -> keyCodec.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue)
                            .flatMap(key -> valueCodec.encodeStart(ops, e.getValue()).map(value -> {
                                map.put(key, value);
                                return map;
                            })));
                }
                return acc.map(ops::createMap);
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(entries -> {
                    DataResult<Map<K, V>> acc = DataResult.success(new HashMap<>());
                    for (Map.Entry<String, T> e : entries.entrySet()) {
                        acc = acc.flatMap(map -> keyCodec.parse(ops, ops.createString(e.getKey()))
                                .flatMap(key -> valueCodec.parse(ops, e.getValue()).map(value -> {
                                    map.put(key, value);
                                    return map;
                                })));
                    }
                    return acc.map(map -> Pair.of(map, input));
                });
            }
        };
    }

    // A lambda cannot implement Codec's generic methods, so the primitive codecs take functions
    // over DynamicOps<Object> and are handed any ops by an unchecked cast (T is erased anyway).
    @SuppressWarnings("unchecked")
    private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, A, Object> write,
                                          BiFunction<DynamicOps<Object>, Object, DataResult<A>> read) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                // The prefix is ignored here, as it is by every codec in these stubs, while
                // DataFixerUpper merges each encoded value into the given prefix.
                return DataResult.success((T) write.apply((DynamicOps<Object>) ops, input));
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return read.apply((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, input));
            }
        };
    }
}
