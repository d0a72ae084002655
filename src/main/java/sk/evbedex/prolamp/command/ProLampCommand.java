/*
 * Base class for plugin commands. It holds the label, usage and aliases that CommandManager copies
 * into the plugin's command table, and it forwards Bukkit's onCommand to the subclass's execute.
 * Helpers let a subclass check that the sender is a player and has a permission, sending the
 * standard chat reply when either check fails.
 */
package sk.evbedex.prolamp.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sk.evbedex.prolamp.util.Constants;

public abstract class ProLampCommand implements CommandExecutor {

	String label;
	String usage;
	List<String> aliases;

    /**
     * Usage starts empty and aliases start as an empty list until a subclass calls the setters.
     */
    public ProLampCommand(String label) {
		this.label = label;
		this.usage = "";
		this.aliases = new ArrayList<>();
	}

	public abstract boolean execute(CommandSender sender, String alias, String[] args);

	/*
	 * Sets usage which will be displayed to console.
	 */
	public final void setUsage(String usage) { this.usage = usage; }

	/*
	 * Sets aliases for command.
	 * For example: if command is 'enderchest'
	 * then aliases can be 'ec', 'echest', 'ender' ..
	 */
	public final void setAliases(List<String> aliases) { this.aliases = aliases; }

	public String getName() { return this.label; }
	public String getUsage() { return this.usage; }
	public List<String> getAliases() { return this.aliases; }

	public boolean checkNotNull(Object o) {
		return o != null;
	}

	/**
	 * Non-player senders such as the console always pass; only players lacking the permission are
	 * refused and told so.
	 */
	public boolean checkPermission(CommandSender sender, String permission) {
		Player p = toPlayer(sender);
		if (p != null && !p.hasPermission(permission)) {
			p.sendMessage(Constants.PREFIX + Constants.NOT_PERMISSION);
			return false;
		}
		return true;
	}

	/**
	 * Returns false and informs the sender whenever the sender is not a player.
	 */
	public boolean checkInGame(CommandSender sender) {
		if (toPlayer(sender) == null) {
			sender.sendMessage(Constants.PREFIX + Constants.ONLYINGAME);
			return false;
		}
		return true;
	}

	public Player toPlayer(CommandSender sender) {
		return sender instanceof Player ? (Player) sender : null;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		return execute(sender, alias, args);
	}

}
