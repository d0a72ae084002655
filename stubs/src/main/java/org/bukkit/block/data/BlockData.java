// Stand-in for the Minecraft server: block data as its text, such as
// "minecraft:redstone_lamp[lit=true]".
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData {
    private final String data;

    public BlockData(String data) {
        this.data = data.startsWith("minecraft:") ? data : "minecraft:" + data;
        getMaterial();
    }

    /**
     * The default data of a material; of its states only a redstone lamp's lit state is kept.
     */
    public BlockData(Material material) {
        this(material.name().toLowerCase() + (material == Material.REDSTONE_LAMP ? "[lit=false]" : ""));
    }

    public Material getMaterial() {
        return Material.valueOf(data.substring("minecraft:".length()).split("\\[")[0].toUpperCase());
    }

    public String getAsString() {
        return data;
    }
}
