// Stand-in for the Minecraft server's account library: a profile's properties, several under one
// name.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
    private final Map<String, List<Property>> properties = new LinkedHashMap<>();

    /**
     * An empty collection for a name without properties.
     */
    public Collection<Property> get(String name) {
        // Empty results here are immutable, unlike authlib's.
        return properties.getOrDefault(name, List.of());
    }

    public boolean put(String name, Property property) {
        return properties.computeIfAbsent(name, key -> new ArrayList<>()).add(property);
    }

    public Collection<Property> values() {
        return properties.values().stream().flatMap(List::stream).toList();
    }
}
