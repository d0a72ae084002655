/*
 * Builds the blaze-rod item used as the lamp add tool. The item gets a fixed coloured display name
 * and two lore lines: a hint about changing the bound command, and a command line preset to always
 * on. getDisplayName exposes the same name constant.
 */
package sk.evbedex.prolamp.tool;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sk.evbedex.prolamp.util.Constants;

public class LampAdderTool {
    private static final String displayName = "§a§lProLamp Add Tool";

    public static ItemStack getItemStack() {
        ItemStack item = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();

        meta.setDisplayName(displayName);
        lore.add(Constants.YOU_CAN_CHANGE_BIND_COMMAND);
        // ProLampUtil reads the command back from lore lines starting with this same label text,
        // so whatever follows it becomes the tool's command.
        lore.add(Constants.BIND_COMMAND + "always on");
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    public static String getDisplayName() {
        return displayName;
    }
}
