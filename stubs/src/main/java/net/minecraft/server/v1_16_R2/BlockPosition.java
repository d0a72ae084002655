// Stand-in for the Minecraft server's internals: a block's position.
package net.minecraft.server.v1_16_R2;

public record BlockPosition(int x, int y, int z) {
}
