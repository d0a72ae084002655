// Stand-in for the Minecraft server's internals: a block's data as the server holds it.
package net.minecraft.server.v1_16_R2;

public record IBlockData(String data) {
}
