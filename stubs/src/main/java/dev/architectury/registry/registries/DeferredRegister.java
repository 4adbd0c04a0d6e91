// Stand-in for Architectury's deferred register: entries are made and added to the game registry when register() runs.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> registryKey;
    private final List<Entry<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, ResourceKey<Registry<T>> registryKey) {
        this.modId = modId;
        this.registryKey = registryKey;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> registryKey) {
        return new DeferredRegister<>(modId, registryKey);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        return register(ResourceLocation.fromNamespaceAndPath(modId, id), supplier);
    }

    public <R extends T> RegistrySupplier<R> register(ResourceLocation id, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(id, supplier);
        entries.add(entry);
        if (registered) entry.make(BuiltInRegistries.byKey(registryKey));
        return entry;
    }

    public void register() {
        if (registered) return;
        registered = true;
        Registry<T> registry = BuiltInRegistries.byKey(registryKey);
        for (Entry<? extends T> entry : entries) entry.make(registry);
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final ResourceLocation id;
        private final Supplier<? extends R> supplier;
        private R value;

        Entry(ResourceLocation id, Supplier<? extends R> supplier) {
            this.id = id;
            this.supplier = supplier;
        }

        @SuppressWarnings("unchecked")
        <T> void make(Registry<T> registry) {
            value = supplier.get();
            registry.register(id, (T) value);
        }

        @Override
        public R get() {
            if (value == null) throw new NullPointerException("Registry object not present: " + id);
            return value;
        }
    }
}
