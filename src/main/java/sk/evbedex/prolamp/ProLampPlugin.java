/*
 * Plugin entry point that creates the lamp manager, command manager and listener when the server
 * enables the plugin, and destroys the lamps on disable. The instance and the managers are static,
 * so other classes reach them through the getters, which return null until onEnable has run.
 */
package sk.evbedex.prolamp;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import sk.evbedex.prolamp.command.CommandManager;
import sk.evbedex.prolamp.lamp.manager.LampManager;
import sk.evbedex.prolamp.service.listener.ProLampListener;
import sk.evbedex.prolamp.service.updater.UpdateChecker;
import sk.evbedex.prolamp.util.Console;

public class ProLampPlugin extends JavaPlugin {

	private static ProLampPlugin instance;

	// managers
	private static final UpdateChecker updater = new UpdateChecker();
	private static LampManager lampManager;

	// commands
	private static CommandManager commandManager;

	// listeners
	private static ProLampListener listener;

	public static ProLampPlugin getInstance() {
		return instance;
	}

	/*
	 * Main start method.
	 */
	@Override
	public void onEnable() {
		Console.info("Enabling plugin!");
		// The instance must be set before the managers are built, because CommandManager's
		// constructor calls getInstance to register commands.
		instance = this;

		lampManager = new LampManager();
		commandManager = new CommandManager();
		listener = new ProLampListener();

		updater.checkUpdate();
		Console.info("Plugin enabled!");
	}

	/*
	 * Main stop method.
	 */
	@Override
	public void onDisable() {
		Console.info("Disabling plugin!");
		lampManager.destroy();
		Console.info("Plugin disabled!");
	}

	public static String getPluginFolderPath() {
		// The path is relative to the server's working directory and ends with a separator, for
		// example plugins/ProLamp/ on Unix.
		return "plugins" + File.separatorChar + "ProLamp" + File.separatorChar;
	}

	public static File getPluginFolder() {
		return new File(getPluginFolderPath());
	}

	public static LampManager getLampManager() {
		return lampManager;
	}
}
