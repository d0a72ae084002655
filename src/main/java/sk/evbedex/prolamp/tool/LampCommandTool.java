/*
 * Builds the blaze-rod item used as the lamp command tool. The item gets a fixed coloured display
 * name and two lore lines: a hint about changing the bound command, and a command line preset to
 * always on. getDisplayName returns the same constant.
 */
package sk.evbedex.prolamp.tool;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sk.evbedex.prolamp.util.Constants;

public class LampCommandTool {
    private static final String displayName = "§e§lProLamp Command Tool";

    public static ItemStack getItemStack() {
        ItemStack item = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();

        meta.setDisplayName(displayName);
        lore.add(Constants.YOU_CAN_CHANGE_BIND_COMMAND);
        // The label matches the one ProLampUtil searches for, so editing the text after it changes
        // the command that is read back from this tool.
        lore.add(Constants.BIND_COMMAND + "always on");
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    public static String getDisplayName() {
        return displayName;
    }
}
