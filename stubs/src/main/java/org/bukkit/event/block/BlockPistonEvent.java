// Stand-in for the Minecraft server: a piston moves blocks; they move unless cancelled.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this stub has no piston block, direction or stickiness.
 */
public abstract class BlockPistonEvent extends Event implements Cancellable {
    private final List<Block> blocks;
    private boolean cancelled;

    protected BlockPistonEvent(List<Block> blocks) {
        this.blocks = blocks;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
