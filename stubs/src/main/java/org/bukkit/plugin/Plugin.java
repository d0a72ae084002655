// Stand-in for the Minecraft server: a plugin that the server loaded.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();
}
