// Stand-in for the Minecraft server: what an inventory click does to the clicked slot.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL, PICKUP_HALF
}
