// Stand-in for the Minecraft server: a human that can have an inventory open.
package org.bukkit.entity;

public interface HumanEntity {
    void closeInventory();
}
