// Stand-in for NeoForge's AttachmentType.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    public final Supplier<T> defaultValue;
    public final Codec<T> codec;
    public final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        defaultValue = builder.defaultValue;
        codec = builder.codec;
        copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue); }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;
        private boolean copyOnDeath;
        private Builder(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> copyOnDeath() {
            // Nothing here requires serialize to come first, whereas NeoForge's builder throws if
            // copyOnDeath is called without a serializer.
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
