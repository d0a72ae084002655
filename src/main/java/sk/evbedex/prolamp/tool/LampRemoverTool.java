/*
 * Builds a blaze-rod item that carries only a fixed coloured display name and no lore.
 * getDisplayName returns that same constant.
 */
package sk.evbedex.prolamp.tool;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LampRemoverTool {
    private static final String displayName = "§c§lProLamp Remove Tool";

    public static ItemStack getItemStack() {
        ItemStack item = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(displayName);
        // The meta is a copy until written back, so without this call the item would keep its
        // default name.
        item.setItemMeta(meta);

        return item;
    }

    public static String getDisplayName() {
        return displayName;
    }
}
