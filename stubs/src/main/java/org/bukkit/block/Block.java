// Stand-in for the Minecraft server: one block of a world, with its data and whether redstone
// powers it.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private BlockData data = new BlockData(Material.AIR);
    private boolean powered;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return data.getMaterial();
    }

    /**
     * Gives the block the material's default data, as a real server does.
     */
    public void setType(Material type) {
        data = new BlockData(type);
    }

    public BlockData getBlockData() {
        return data;
    }

    public void setBlockData(BlockData data) {
        this.data = data;
    }

    public boolean isBlockPowered() {
        return powered;
    }

    public void setPowered(boolean powered) {
        this.powered = powered;
    }

    public BlockState getState() {
        // Only heads get a typed state, whereas Bukkit also types chests, signs and more.
        return getType() == Material.PLAYER_HEAD ? new Skull(this) : new BlockState(this);
    }
}
