/*
 * Builds a blaze-rod item that carries only a fixed coloured display name and no lore.
 * getDisplayName returns that same constant.
 */
package sk.evbedex.prolamp.tool;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LampInfoTool {
    private static final String displayName = "§b§lProLamp Info Tool";

    public static ItemStack getItemStack() {
        ItemStack item = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(displayName);
        // getItemMeta hands back a copy, so the name only reaches the item once the meta is
        // written back here.
        item.setItemMeta(meta);

        return item;
    }

    public static String getDisplayName() {
        return displayName;
    }
}
