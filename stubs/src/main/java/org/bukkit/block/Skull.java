// Stand-in for the Minecraft server: the state of a placed skull (a player head).
package org.bukkit.block;

public class Skull extends BlockState {
    public Skull(Block block) {
        super(block);
    }
}
