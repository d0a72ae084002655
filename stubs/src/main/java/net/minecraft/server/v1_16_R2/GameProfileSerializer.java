// Stand-in for the Minecraft server's internals: writes a profile into a tag and reads it back.
package net.minecraft.server.v1_16_R2;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class GameProfileSerializer {
    /**
     * Writes the name, the id and each property's value under Properties, by property name.
     */
    public static NBTTagCompound serialize(NBTTagCompound tag, GameProfile profile) {
        if (profile.getName() != null) tag.setString("Name", profile.getName());
        if (profile.getId() != null) tag.setString("Id", profile.getId().toString());
        NBTTagCompound properties = new NBTTagCompound();
        // Unlike the server's, this keeps one string per name, so the last property wins.
        profile.getProperties().values().forEach(property -> properties.setString(property.getName(), property.getValue()));
        tag.set("Properties", properties);
        return tag;
    }

    public static GameProfile deserialize(NBTTagCompound tag) {
        String id = tag.getString("Id");
        GameProfile profile = new GameProfile(id.isEmpty() ? null : UUID.fromString(id), tag.getString("Name").isEmpty() ? null : tag.getString("Name"));
        NBTTagCompound properties = tag.getCompound("Properties");
        properties.getKeys().forEach(name -> profile.getProperties().put(name, new Property(name, properties.getString(name))));
        return profile;
    }
}
