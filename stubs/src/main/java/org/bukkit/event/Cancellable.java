// Stand-in for the Minecraft server: an event that a listener can stop from taking effect.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
