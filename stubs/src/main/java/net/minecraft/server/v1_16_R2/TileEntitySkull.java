// Stand-in for the Minecraft server's internals: the tile entity of a placed skull, holding the
// profile whose texture it shows.
package net.minecraft.server.v1_16_R2;

import com.mojang.authlib.GameProfile;

public class TileEntitySkull {
    public GameProfile gameProfile;

    public void setGameProfile(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }
}
