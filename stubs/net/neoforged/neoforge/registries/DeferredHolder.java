// Stand-in for NeoForge's DeferredHolder: empty until its registry event, as the host's is.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;
    DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key.location());
        return value;
    }

    @Override public R value() { return get(); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @SuppressWarnings("unchecked")
    void bind(R value) { this.value = (T) value; }
}
