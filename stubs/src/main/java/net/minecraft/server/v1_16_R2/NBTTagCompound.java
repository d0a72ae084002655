// Stand-in for the Minecraft server's internals: a compound tag of named values.
package net.minecraft.server.v1_16_R2;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String key, NBTTagCompound value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public NBTTagCompound getCompound(String key) {
        return values.get(key) instanceof NBTTagCompound compound ? compound : new NBTTagCompound();
    }

    public String getString(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    public Iterable<String> getKeys() {
        return values.keySet();
    }
}
