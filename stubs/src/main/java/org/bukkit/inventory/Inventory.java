// Stand-in for the Minecraft server: a titled inventory of slots, which keeps copies of the items
// put in it.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    /**
     * Shows each slot's item on the console.
     */
    public void print() {
        for (int slot = 0; slot < items.length; slot++) {
            Bukkit.getServer().print("  slot " + slot + ": " + (items[slot] == null ? "empty" : items[slot]));
        }
    }
}
