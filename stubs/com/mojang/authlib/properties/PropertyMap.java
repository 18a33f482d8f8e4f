// Stand-in for authlib's PropertyMap: several properties under one name.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
    private final Map<String, List<Property>> properties = new HashMap<>();
    public Collection<Property> get(String name) { return properties.getOrDefault(name, List.of()); }

    public boolean put(String name, Property property) {
        // Duplicates are kept here, unlike authlib's set multimap, which returns false.
        return properties.computeIfAbsent(name, n -> new ArrayList<>()).add(property);
    }

    public Collection<Property> removeAll(String name) {
        Collection<Property> removed = properties.remove(name);
        return removed == null ? List.of() : removed;
    }
}
