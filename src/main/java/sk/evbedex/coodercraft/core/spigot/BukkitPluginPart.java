/*
 * Enable and disable hooks a plugin component receives from its owning JavaPlugin.
 */
package sk.evbedex.coodercraft.core.spigot;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitPluginPart {
    void onEnable(JavaPlugin plugin);
    void onDisable();
}
