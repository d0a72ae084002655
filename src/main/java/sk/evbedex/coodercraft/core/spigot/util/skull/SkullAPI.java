/*
 * Reads and writes textures on player-head skulls through internals of one specific server build.
 * For a placed skull, both directions get the world's server handle, build a block position from
 * the skull's coordinates and call the non-public getTileEntity method reflectively to reach the
 * skull tile entity. Reading returns the value of the textures property. Writing sets a game
 * profile built from base64 text and then notifies the block. For item meta, a new skull meta is
 * built from an NBT compound that holds the serialized profile, and the profile field is set on
 * both the given meta and the new one.
 */
package sk.evbedex.coodercraft.core.spigot.util.skull;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.lang.reflect.InvocationTargetException;

import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.GameProfileSerializer;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.NBTTagCompound;
import net.minecraft.server.v1_16_R2.TileEntitySkull;
import net.minecraft.server.v1_16_R2.WorldServer;

import org.bukkit.Location;
import org.bukkit.block.Skull;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullAPI {

    /////////////////////////////////////
    //
    // CONVERTERS
    //
    /////////////////////////////////////
    public static String skullToTexture(Skull skull) throws NoSuchMethodException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, ClassNotFoundException, InstantiationException {
        Location location = skull.getLocation();

        WorldServer worldServer = (WorldServer) Reflection.getHandle(location.getWorld());
        BlockPosition blockPosition = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ());
        // The result is cast to TileEntitySkull, so a block holding another kind of tile entity
        // throws ClassCastException here.
        TileEntitySkull tileEntitySkull  = (TileEntitySkull) AccessUtil.setAccessible(WorldServer.class.getDeclaredMethod("getTileEntity", BlockPosition.class, boolean.class)).invoke(worldServer, blockPosition, true);

        GameProfile gameProfile = tileEntitySkull.gameProfile;

        PropertyMap propertyMap = gameProfile.getProperties();
        // Entries under the textures key are filtered to those named textures and reduced to one
        // through SkullUtil.toSingleton, which decides what happens on zero or several matches.
        Property property = propertyMap.get("textures").stream()
                .filter(prop -> prop.getName().equals("textures"))
                .collect(SkullUtil.toSingleton());
        return property.getValue();
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    private static String skullMetaToTexture(SkullMeta skullMeta) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // TODO: Implement
        return "";
    }


    /////////////////////////////////////
    //
    // APPLYERS
    //
    /////////////////////////////////////

    public static void applyTextureToSkull(Skull skull, String textureBase64) throws NoSuchMethodException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
        // The profile is built before the world lookup, so bad base64 input fails before any tile
        // entity is touched.
        GameProfile gameProfile = SkullUtil.createGameProfile(textureBase64);
        Location location = skull.getLocation();

        WorldServer worldServer = (WorldServer) Reflection.getHandle(location.getWorld());
        BlockPosition blockPosition = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ());
        TileEntitySkull tileEntitySkull  = (TileEntitySkull) AccessUtil.setAccessible(WorldServer.class.getDeclaredMethod("getTileEntity", BlockPosition.class, boolean.class)).invoke(worldServer, blockPosition, true);

        // Only the tile entity changes here; the block itself stays the same.
        tileEntitySkull.setGameProfile(gameProfile);

        // The current block data is read back and passed as both the old and the new state, since
        // the block type did not change.
        IBlockData blockData = worldServer.getType(blockPosition);
        worldServer.notify(blockPosition, blockData, blockData, 0);
    }

    public static SkullMeta applyTextureToSkullMeta(SkullMeta meta, String textureBase64) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchFieldException {

        NBTTagCompound baseNBTTag = new NBTTagCompound();
        NBTTagCompound ownerNBTTag = new NBTTagCompound();
        GameProfile profile = SkullUtil.createGameProfile(textureBase64);
        // The serialized profile is nested under the SkullOwner key of the compound that is handed
        // to the meta constructor below.
        GameProfileSerializer.serialize(ownerNBTTag, profile);
        baseNBTTag.set("SkullOwner", ownerNBTTag);

        // The craftbukkit skull meta class is looked up by name on every call and its constructor
        // made accessible; it is tied to the same server build as the imports.
        SkullMeta newMeta = (SkullMeta) AccessUtil.setAccessible(Class.forName("org.bukkit.craftbukkit.v1_16_R2.inventory.CraftMetaSkull").getDeclaredConstructor(NBTTagCompound.class)).newInstance(baseNBTTag);
        // The profile field is written on the caller's meta as well as on the new one, so the
        // passed meta also changes, but only newMeta is returned.
        AccessUtil.setAccessible(Class.forName("org.bukkit.craftbukkit.v1_16_R2.inventory.CraftMetaSkull").getDeclaredField("profile")).set(meta, profile);
        AccessUtil.setAccessible(Class.forName("org.bukkit.craftbukkit.v1_16_R2.inventory.CraftMetaSkull").getDeclaredField("profile")).set(newMeta, profile);

        return newMeta;
    }

}
