// Stand-in for the Minecraft server's own skull meta, built from an item's tag.
package org.bukkit.craftbukkit.v1_16_R2.inventory;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_16_R2.GameProfileSerializer;
import net.minecraft.server.v1_16_R2.NBTTagCompound;

import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends SkullMeta {
    private GameProfile profile;

    /**
     * Reads the profile from the tag's SkullOwner, when it has one.
     */
    public CraftMetaSkull(NBTTagCompound tag) {
        NBTTagCompound owner = tag.getCompound("SkullOwner");
        this.profile = owner.getKeys().iterator().hasNext() ? GameProfileSerializer.deserialize(owner) : null;
    }
}
