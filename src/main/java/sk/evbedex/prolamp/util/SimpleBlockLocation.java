package sk.evbedex.prolamp.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.json.simple.JSONObject;

/**
 * A block's coordinates with its world's name, so it outlives the world being unloaded.
 */
public class SimpleBlockLocation {
    /**
     * Stored as whole block coordinates only, not as a fractional position.
     */
    private final int x;
    private final int y;
    private final int z;
    /**
     * Kept as a name, not a World, so no unloaded world is held.
     */
    private final String worldName;

    public SimpleBlockLocation(int x, int y, int z, String worldName) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.worldName = worldName;
    }

    public SimpleBlockLocation(Location location) {
        // The location's world must be set. getBlockX floors, so x -0.5 gives -1.
        this(location.getBlockX(), location.getBlockY(), location.getBlockZ(), location.getWorld().getName());
    }

    /**
     * Reads the location object that Lamp.toJSON writes; json-simple gives the numbers back as
     * Long.
     */
    public SimpleBlockLocation(JSONObject jsonLocation) {
        // A missing key throws NullPointerException. Values beyond int range wrap when narrowed
        // from Long.
        this(((Number) jsonLocation.get("x")).intValue(), ((Number) jsonLocation.get("y")).intValue(),
                ((Number) jsonLocation.get("z")).intValue(), (String) jsonLocation.get("world"));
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

    public String getWorldName() {
        return worldName;
    }

    /**
     * Null while the world is not loaded.
     */
    public World getWorld() {
        // Looked up on every call, so it follows the world being unloaded and loaded again.
        return Bukkit.getWorld(worldName);
    }

    /**
     * Null while the world is not loaded.
     */
    public Block getBlock() {
        World world = getWorld();
        return world == null ? null : world.getBlockAt(x, y, z);
    }

    public Location getLocation() {
        // While the world is unloaded, this gives a Location with a null world.
        return new Location(getWorld(), x, y, z);
    }
}
