// Stand-in for the Minecraft server: what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
