// Stand-in for the Minecraft server: something that happens, which listeners are told of.
package org.bukkit.event;

/**
 * Bukkit requires each event to give getHandlers(); this stub needs none.
 */
public abstract class Event {
}
