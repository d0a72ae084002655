/*
 * Handles /lamp and its alias. With no arguments it opens the ProLamp menu. "bindcmd" writes a
 * command into the lore of a held adder or command tool. "servermode" toggles the player's server
 * mode in the lamp manager. Refusals are thrown as exceptions whose message is a key, and the
 * single catch block turns each key into a chat reply.
 */
package sk.evbedex.prolamp.command.cmds;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sk.evbedex.prolamp.ProLampPlugin;
import sk.evbedex.prolamp.command.ProLampCommand;
import sk.evbedex.prolamp.inventory.gui.ProLampMenu;
import sk.evbedex.prolamp.tool.LampAdderTool;
import sk.evbedex.prolamp.tool.LampCommandTool;
import sk.evbedex.prolamp.util.Constants;

public class LampCommand extends ProLampCommand {
	
	static String label = "lamp";
	static String usage = "/lamp";
	static String permission = "prolamp.command.lamp";
	
	static String[] aliases = new String[] {
			"prolamp"
	};
	
	public LampCommand() {
		super(label);
		setUsage(usage);
		setAliases(Arrays.asList(aliases));
	}
	
	/**
	 * Handles the command /lamp
	 **/
	@Override
	public boolean execute(CommandSender sender, String alias, String[] args) {
		
		// Stays null for console and other non-player senders, so each subcommand checks it before
		// use.
		Player player = null;
		if(sender instanceof Player) player = (Player)sender;
		
		if(!checkPermission(sender, permission)) return true;
		if(!checkInGame(sender)) return true;
		
		try {
			
			if(args.length == 0) {
				if(player == null) throw new Exception("onlyingame");
				if(!player.hasPermission("prolamp.menu")) throw new Exception("permissiondenied");
				
				ProLampMenu.build(player).open();
				
				return true;
			}
			
			// /lamp bindcmd ....
			if(args[0].equals("bindcmd")) {
				
				if(player == null) throw new Exception("onlyingame");
				if(!player.hasPermission("prolamp.tool.bindcmd")) throw new Exception("permissiondenied");
				
				if(args.length == 1) {
					player.sendMessage(Constants.PREFIX + Constants.USAGE + "/lamp bindcmd <command>");
					return true;
				}
				
				String bind = "";
				// Joins the arguments after "bindcmd" with single spaces, and the next line cuts
				// the trailing space: for /lamp bindcmd say hi the loop builds "say hi " and the
				// result is "say hi". There are at least two arguments here, so the string is
				// never empty before the cut.
				for(int i = 1; i < args.length; i++) bind += args[i]+" ";
				bind = bind.substring(0, bind.length()-1);
					
				ItemStack item = player.getItemInHand();
				ItemMeta meta = item.getItemMeta();
				// An empty hand has no meta, so it has no name either.
				String itemname = meta == null ? null : meta.getDisplayName();
				
				// Only a blaze rod named like the adder or command tool is changed; calling equals
				// on the tool name copes with a null itemname.
				if((item.getType() == Material.BLAZE_ROD) && (LampCommandTool.getDisplayName().equals(itemname) || LampAdderTool.getDisplayName().equals(itemname))) {
				
					// The old lore is replaced by two lines, and the second carries the bound
					// command.
					ArrayList<String> lore = new ArrayList<String>();
					lore.add(Constants.YOU_CAN_CHANGE_BIND_COMMAND);
					lore.add(Constants.BIND_COMMAND+bind);
					meta.setLore(lore);
					item.setItemMeta(meta);
					player.setItemInHand(item);
				}
				else {
					player.sendMessage(Constants.PREFIX + "§cYou must holding adder or command tool in your hand!");
				}
			}
			
			
			// /lamp servermode
			if(args[0].equals("servermode")) {
				
				if(player == null) throw new Exception("onlyingame");
				if(!player.hasPermission("prolamp.servermode")) throw new Exception("permissiondenied");
				
				if(args.length == 1) {
					
					// With no extra argument the mode flips from the manager's current state; any
					// extra argument only prints the usage line.
					if(!ProLampPlugin.getLampManager().isPlayerInServerMode(player)) {
						
						ProLampPlugin.getLampManager().setPlayerServerMode(player, true);
						player.sendMessage(Constants.PREFIX + Constants.SERVERMODE_ENABLED);
						
					}
					else {
						
						ProLampPlugin.getLampManager().setPlayerServerMode(player, false);
						player.sendMessage(Constants.PREFIX + Constants.SERVERMODE_DISABLED.replaceAll("%player%", player.getName()));
					}
					
					return true;
				}
				
				player.sendMessage(Constants.PREFIX + Constants.USAGE + "/lamp servermode");
				return true;
			}
		}
		catch(Exception e) {
			// The subcommands throw exceptions whose message is one of these keys, and this block
			// maps each key to its reply.
			if("permissiondenied".equals(e.getMessage())) {
				player.sendMessage(Constants.PREFIX + Constants.NOT_PERMISSION);
				return true;
			}
			else if("onlyingame".equals(e.getMessage())) {
				player.sendMessage(Constants.PREFIX + Constants.ONLYINGAME);
				return true;
			}
			// Any other exception, with or without a message, gets this generic error reply.
			sender.sendMessage(Constants.PREFIX + Constants.ERROR_OCCURED_EXEC_CMD);
		}
		
		// Unknown subcommands, and bindcmd once it finishes, end up here and still count as
		// handled.
		return true;
	}
	
}
