// Stand-in for the Minecraft server: the mouse button of an inventory click.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT
}
