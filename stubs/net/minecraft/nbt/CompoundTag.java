// Stand-in for Minecraft's CompoundTag: named save-data values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    /**
     * Values are kept as plain Java objects here, not Minecraft's Tag types.
     */
    private final Map<String, Object> values = new HashMap<>();
    public void put(String key, Object value) { values.put(key, value); }
    public Object get(String key) { return values.get(key); }
    public boolean contains(String key) { return values.containsKey(key); }
    public void putInt(String key, int value) { put(key, value); }
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void putDouble(String key, double value) { put(key, value); }
    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0.0; }
    public void putBoolean(String key, boolean value) { put(key, value); }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    public void putString(String key, String value) { put(key, value); }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void putUUID(String key, UUID value) { put(key, value); }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
    public UUID getUUID(String key) { return (UUID) values.get(key); }
}
