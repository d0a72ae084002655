// Stand-in for the Minecraft server: a piston pushes blocks; they move unless cancelled.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

public class BlockPistonExtendEvent extends BlockPistonEvent {
    public BlockPistonExtendEvent(List<Block> blocks) {
        super(blocks);
    }
}
