// Stand-in for NeoForge's ModConfigSpec: named values with defaults, readable once the host has loaded the spec.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;
    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
    public boolean isLoaded() { return loaded; }
    public void setLoaded(boolean loaded) { this.loaded = loaded; }
    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String translation;
        private ModConfigSpec spec;
        /**
         * The comment is dropped in this stub, while NeoForge writes it into the config file.
         */
        public Builder comment(String comment) { return this; }

        public Builder translation(String translationKey) {
            translation = translationKey;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(this, path, defaultValue));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(this, path, defaultValue));
        }

        private <T extends ConfigValue<?>> T add(T value) {
            values.add(value);
            translation = null;
            return value;
        }

        public ModConfigSpec build() {
            spec = new ModConfigSpec(List.copyOf(values));
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final Builder builder;
        private final String path;
        private final String translationKey;
        private final T defaultValue;
        private T value;

        ConfigValue(Builder builder, String path, T defaultValue) {
            this.builder = builder;
            this.path = path;
            this.translationKey = builder.translation;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            if (builder.spec == null || !builder.spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        public void set(T value) { this.value = value; }
        public String getPath() { return path; }
        public String getTranslationKey() { return translationKey; }
        public T getDefault() { return defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String path, boolean defaultValue) { super(builder, path, defaultValue); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(Builder builder, String path, T defaultValue) { super(builder, path, defaultValue); }
    }
}
