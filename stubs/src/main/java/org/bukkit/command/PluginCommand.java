// Stand-in for the Minecraft server: a command that a plugin declares in its plugin.yml.
package org.bukkit.command;

import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    @SuppressWarnings("unchecked")
    public PluginCommand(String name, Map<String, Object> properties, JavaPlugin plugin) {
        super(name, (List<String>) properties.getOrDefault("aliases", List.of()), (String) properties.getOrDefault("usage", "/" + name));
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Without an executor the plugin runs the command; a false answer shows the usage line.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        CommandExecutor runner = executor == null ? plugin : executor;
        // This ignores the command's permission, which Bukkit checks before running.
        if (!runner.onCommand(sender, this, label, args)) sender.sendMessage(getUsage());
    }
}
