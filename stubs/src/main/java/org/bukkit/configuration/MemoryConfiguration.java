// Stand-in for the Minecraft server: settings held in memory, read by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Any value reads as its text; a missing path reads as null.
     */
    public String getString(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value == null ? null : value.toString();
    }
}
