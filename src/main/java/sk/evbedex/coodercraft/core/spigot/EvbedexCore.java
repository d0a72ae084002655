/*
 * Holds the running JavaPlugin in a static field so other code can reach it without passing it
 * around. init must run before getPlugin, which otherwise throws PluginInstanceException, and a
 * later init call replaces the stored instance.
 */
package sk.evbedex.coodercraft.core.spigot;

import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

import sk.evbedex.coodercraft.core.messenger.CommonMessenger;
import sk.evbedex.coodercraft.core.util.exception.PluginInstanceException;

public class EvbedexCore {
    private static JavaPlugin pluginInstance;

    private EvbedexCore() {
        pluginInstance = null;
    }

    public static @NotNull JavaPlugin getPlugin() {
        if (Objects.isNull(pluginInstance))
            throw new PluginInstanceException("EvbedexCore: Failed to get Spigot plugin instance!");

        return pluginInstance;
    }

    public static void init(@NotNull JavaPlugin plugin) {
        CommonMessenger.debug("EvbedexCore: init...");
        pluginInstance = plugin;
        CommonMessenger.debug("EvbedexCore: Plugin instance set.");
    }
}
