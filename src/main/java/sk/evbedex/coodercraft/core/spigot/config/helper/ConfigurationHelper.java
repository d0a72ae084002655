/*
 * Builds a fresh configuration for a path resolved through SpigotUtil.getPluginFile. Each call
 * constructs a new object, so the file is loaded again every time.
 */
package sk.evbedex.coodercraft.core.spigot.config.helper;

import sk.evbedex.coodercraft.core.config.Configuration;
import sk.evbedex.coodercraft.core.spigot.config.platform.BukkitConfigurationImpl;
import sk.evbedex.coodercraft.core.spigot.util.SpigotUtil;

public class ConfigurationHelper {
    public static Configuration getConfig(String relativePath) {
        return new BukkitConfigurationImpl(SpigotUtil.getPluginFile(relativePath));
    }
}
