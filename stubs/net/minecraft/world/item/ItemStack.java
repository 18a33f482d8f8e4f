// Stand-in for Minecraft's ItemStack: an item with its own data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(@Nullable Item item) {
        this.item = item;
        this.components = item == null ? new HashMap<>() : new HashMap<>(item.components);
    }

    /**
     * A stack is empty only when it has no item, because stacks here have no count, while
     * Minecraft's are also empty at count zero.
     */
    public boolean isEmpty() { return item == null; }
    public Item getItem() { return item; }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.components.putAll(components);
        return copy;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) { return isEmpty() ? null : (T) components.put(type, value); }
    @Override public String toString() { return isEmpty() ? "air" : item.toString(); }
}
