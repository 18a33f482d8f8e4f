// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Item {
    final Map<DataComponentType<?>, Object> components;
    public Item(Properties properties) { components = properties.components; }

    /** Called when an entity lets go of the item after using it for the given ticks. */
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int ticksUsed) { }
    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).path(); }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
