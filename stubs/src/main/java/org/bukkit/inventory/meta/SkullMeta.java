// Stand-in for the Minecraft server: the meta of a skull item.
package org.bukkit.inventory.meta;

public abstract class SkullMeta extends ItemMeta {
}
