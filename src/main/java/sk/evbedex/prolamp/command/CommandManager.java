/*
 * Instantiates the plugin's command classes reflectively and binds each one to its entry in the
 * plugin's command table, setting executor, aliases and usage. It is also an executor itself. For
 * players using the lamp label, onCommand opens the menu when there are no arguments, writes a
 * bound command into the lore of a held tool with bindcmd, and toggles server mode with
 * servermode. Permission and in-game failures are thrown as exceptions carrying marker messages,
 * and a single catch block turns them into chat replies.
 */
package sk.evbedex.prolamp.command;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sk.evbedex.prolamp.ProLampPlugin;
import sk.evbedex.prolamp.command.cmds.LampCommand;
import sk.evbedex.prolamp.inventory.gui.ProLampMenu;
import sk.evbedex.prolamp.tool.LampAdderTool;
import sk.evbedex.prolamp.tool.LampCommandTool;
import sk.evbedex.prolamp.util.Console;
import sk.evbedex.prolamp.util.Constants;

public class CommandManager implements CommandExecutor {

	private List<ProLampCommand> commands;

	public CommandManager() {
		Console.debug("= CommandManager.class");
		Console.debug("== init...");
		registerCommands();
	}

	private void registerCommands() {
		Console.debug("== registering commands...");
		commands = getAllCommands();
		commands.forEach(command -> {
			// Each command name must be declared by the plugin, because the command is looked up
			// three times and dereferenced directly.
			ProLampPlugin.getInstance().getCommand(command.getName()).setExecutor(command);
			ProLampPlugin.getInstance().getCommand(command.getName()).setAliases(command.getAliases());
			ProLampPlugin.getInstance().getCommand(command.getName()).setUsage(command.getUsage());
			Console.debug("=== command '" + command.getUsage() + "' registered!");
		});
	}

	public static List<ProLampCommand> getAllCommands() {
		return toInstances(
				LampCommand.class
		);
	}

	@SafeVarargs
	private static List<ProLampCommand> toInstances(Class<? extends ProLampCommand>... commands) {
		final ArrayList<ProLampCommand> commandInstances = new ArrayList<>();
		Arrays.asList(commands).forEach(commandClass -> {
			try {
				commandInstances.add(commandClass.getConstructor().newInstance());
			} catch (IllegalAccessException | IllegalArgumentException | InstantiationException | NoSuchMethodException | SecurityException | InvocationTargetException e) {
				Console.error("Could not load " + commandClass.getName());
				Console.throwableError(e);
			}
		});
		return commandInstances;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;

			try {
				// /lamp command
				if (label.equals("lamp")) {

					if (args.length == 0) {
						if (player == null)throw new Exception("onlyingame");
						if (!player.hasPermission("prolamp.menu"))throw new Exception("permissiondenied");
						ProLampMenu.build(player).open();
						return true;
					}

					// /lamp bindcmd <cmd>
					if (args[0].equals("bindcmd")) {
						if (player == null)throw new Exception("onlyingame");
						if (!player.hasPermission("prolamp.tool.bindcmd"))throw new Exception("permissiondenied");

						if (args.length == 1) {
							player.sendMessage(Constants.PREFIX + Constants.USAGE + "/lamp bindcmd <command>");
							return true;
						}

						// Joins every argument after bindcmd with spaces, then drops the trailing
						// space; for example, bindcmd say hi gives "say hi".
						String bind = "";
						for (int i = 1; i < args.length; i++)
							bind += args[i] + " ";
						bind = bind.substring(0, bind.length() - 1);

						ItemStack item = player.getItemInHand();
						ItemMeta meta = item.getItemMeta();
						String itemname = meta.getDisplayName();
						// Only a blaze rod whose display name matches one of the two tools is
						// changed; anything else ends the command silently.
						if (!(item.getType() == Material.BLAZE_ROD && (itemname.equals(LampCommandTool.getDisplayName()) || itemname.equals(LampAdderTool.getDisplayName()) )))
							return true;

						// The lore is replaced outright with these two lines, so any earlier
						// binding is lost.
						ArrayList<String> lore = new ArrayList<>();
						lore.add(Constants.YOU_CAN_CHANGE_BIND_COMMAND);
						lore.add(Constants.BIND_COMMAND + bind);
						meta.setLore(lore);
						item.setItemMeta(meta);

						// There is no return after bindcmd, so control falls through to the
						// servermode check, which does not match, and the method ends with true.
						player.setItemInHand(item);
					}


					// /lamp servermode
					if (args[0].equals("servermode")) {
						if (player == null)throw new Exception("onlyingame");
						if (!player.hasPermission("prolamp.servermode"))throw new Exception("permissiondenied");

						// With no extra argument, servermode toggles the player's mode and replies
						// with the new state.
						if (args.length == 1) {
							if (!ProLampPlugin.getLampManager().isPlayerInServerMode(player)) {
								ProLampPlugin.getLampManager().setPlayerServerMode(player, true);
								player.sendMessage(Constants.PREFIX + Constants.SERVERMODE_ENABLED);
								return true;
							} else {
								ProLampPlugin.getLampManager().setPlayerServerMode(player, false);
								player.sendMessage(Constants.PREFIX + Constants.SERVERMODE_DISABLED.replaceAll("%player%", player.getName()));
								return true;
							}

						}

						// Any extra argument after servermode only shows the usage line.
						player.sendMessage(Constants.PREFIX + Constants.USAGE + "/lamp servermode");
						return true;
					}

				}
			} catch (Exception e) {
				// An exception with a null message gets no reply at all.
				if (e.getMessage() != null) {
					if (e.getMessage().equals("permissiondenied")) {
						player.sendMessage(Constants.PREFIX + Constants.NOT_PERMISSION);
						return true;
					} else if (e.getMessage().equals("onlyingame")) {
						player.sendMessage(Constants.PREFIX + Constants.ONLYINGAME);
						return true;
					} else {
						sender.sendMessage(Constants.PREFIX + Constants.ERROR_OCCURED_EXEC_CMD);
					}
				}
			}
		}
		// Always returns true, so Bukkit never prints its own usage text for this command.
		return true;
	}

}
