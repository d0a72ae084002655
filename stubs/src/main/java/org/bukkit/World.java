// Stand-in for the Minecraft server: a world of blocks with its clock; blocks start as air.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_16_R2.WorldServer;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final WorldServer handle = new WorldServer(this);
    private long time;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
    }

    /**
     * The server's internal world, as the server's own world class hands it out.
     */
    public WorldServer getHandle() {
        return handle;
    }

    /**
     * There are no clients to draw particles, so the console shows them.
     */
    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, T data) {
        String shown = "[Server] " + count + " " + particle + " particle at " + x + " " + y + " " + z + " in " + name;
        // There is no check that the data fits the particle's data type, whereas Bukkit throws on
        // a mismatch.
        if (data instanceof Particle.DustOptions dust) {
            Color color = dust.getColor();
            shown += ", colour " + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ", size " + dust.getSize();
        }
        Bukkit.getServer().print(shown);
    }

    /**
     * Dropped items are not kept as entities; the console shows the drop. Air can't be dropped.
     */
    public void dropItem(Location location, ItemStack item) {
        if (item.getType() == Material.AIR) throw new IllegalArgumentException("Cannot drop air");
        Bukkit.getServer().print("[Server] " + item.getType() + " dropped at " + location.getX() + " " + location.getY() + " " + location.getZ() + " in " + name);
    }
}
