// Stand-in for the Minecraft server: a piston pulls blocks; they move unless cancelled.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

public class BlockPistonRetractEvent extends BlockPistonEvent {
    public BlockPistonRetractEvent(List<Block> blocks) {
        super(blocks);
    }
}
