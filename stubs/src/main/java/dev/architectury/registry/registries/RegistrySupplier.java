// Stand-in for Architectury's registry entry supplier: its value once the register has run.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public interface RegistrySupplier<T> extends Supplier<T> {
}
