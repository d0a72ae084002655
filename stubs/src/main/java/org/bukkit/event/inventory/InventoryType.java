// Stand-in for the Minecraft server: kinds of inventory with their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    HOPPER(5);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
