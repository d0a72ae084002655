// Stand-in for the Minecraft server's internals: the server's own side of a world, which keeps a
// tile entity for each placed skull.
package net.minecraft.server.v1_16_R2;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;

public class WorldServer {
    private final World world;
    private final Map<BlockPosition, TileEntitySkull> skulls = new HashMap<>();

    public WorldServer(World world) {
        this.world = world;
    }

    /**
     * The skull tile entity at the position, or null where no skull stands.
     */
    private TileEntitySkull getTileEntity(BlockPosition position, boolean validate) {
        // Only player heads get tile entities here, unlike the server.
        if (world.getBlockAt(position.x(), position.y(), position.z()).getType() != Material.PLAYER_HEAD) {
            skulls.remove(position);
            return null;
        }
        return skulls.computeIfAbsent(position, key -> new TileEntitySkull());
    }

    public IBlockData getType(BlockPosition position) {
        return new IBlockData(world.getBlockAt(position.x(), position.y(), position.z()).getBlockData().getAsString());
    }

    /**
     * Tells clients of a changed block; the stand-in has no clients.
     */
    public void notify(BlockPosition position, IBlockData oldData, IBlockData newData, int flags) {
    }
}
