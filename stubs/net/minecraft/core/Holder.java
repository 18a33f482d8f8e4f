// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();
    Optional<ResourceKey<T>> unwrapKey();
    default boolean is(ResourceKey<T> key) { return unwrapKey().filter(key::equals).isPresent(); }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
    }
}
