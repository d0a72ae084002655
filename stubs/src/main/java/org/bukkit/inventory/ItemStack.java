// Stand-in for the Minecraft server: an item; its meta is copied in and out, as on a real server.
package org.bukkit.inventory;

import net.minecraft.server.v1_16_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R2.inventory.CraftMetaSkull;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        // Any meta counts here, even an empty one; Bukkit gives false for empty meta.
        return meta != null;
    }

    /**
     * A copy of the item's meta; air has none.
     */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        if (meta != null) return meta.clone();
        return type == Material.PLAYER_HEAD ? new CraftMetaSkull(new NBTTagCompound()) : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        if (meta == null) return type.name();
        return type + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "") + (meta.getLore() == null ? "" : " " + meta.getLore());
    }
}
