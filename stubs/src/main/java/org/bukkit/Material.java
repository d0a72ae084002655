// Stand-in for the Minecraft server: the materials of blocks and items that the plugin and its
// console use.
package org.bukkit;

public enum Material {
    AIR,
    STONE,
    DIRT,
    REDSTONE_LAMP,
    REDSTONE_BLOCK,
    PLAYER_HEAD,
    BLAZE_ROD,
    STICK,
    OAK_SAPLING,
    BLACK_STAINED_GLASS_PANE,
    COAL_BLOCK,
    CLOCK,
    REDSTONE,
    DISPENSER,
    DIAMOND
}
