// Stand-in for the Minecraft server: how a player clicks a block.
package org.bukkit.event.block;

public enum Action {
    /**
     * Bukkit also has the air clicks and PHYSICAL; this stub has only block clicks.
     */
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
