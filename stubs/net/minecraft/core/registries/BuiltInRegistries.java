// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Only three registries exist here, so byKey gives null for any other; Minecraft's class holds
 * every built-in registry.
 */
public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new HashMap<>();
    public static final Registry<SoundEvent> SOUND_EVENT = add(new Registry<>(
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("sound_event"))));
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(new Registry<>(Registries.ENTITY_TYPE));
    public static final Registry<Item> ITEM = add(new Registry<>(
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("item"))));

    private static <T> Registry<T> add(Registry<T> registry) {
        BY_KEY.put(registry.key(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BY_KEY.get(key);
    }
}
