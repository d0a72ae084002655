/*
 * Holds shared text as interface fields, which are implicitly public, static and final. The fields
 * cover chat prefixes, tool lore labels, player-facing messages and permission node names, most
 * with embedded § colour codes.
 */
package sk.evbedex.prolamp.util;

public interface Constants {
    /**
     * ProLampUtil removes this label from a lore line and expects the rest to be x, y, z and world
     * separated by single spaces.
     */
    String TOOL_LORE_TARGET_BLOCK = "§7Target Block: §b";
    String CLICK_TO_BLOCK_WITH_THIS_TOOL = "§cClick to block with this tool to select it.";
    /**
     * %x%, %y%, %z% and %world% are literal markers that a caller must substitute, for example key
     * by key with Util.replaceKV.
     */
    String TOOL_TARGET_BLOCK_SET_TO = "§aTool's target block set to: §7X:§c%x% §7Y:§c%y% §7Z:§c%z% §7WORLD:§c%world%";
    String PERM_TOOL_REMOVE = "prolamp.tool.remove";
    String PERM_TOOL_REMOVE_SERVER = "prolamp.tool.remove.server";
    String PERM_TOOL_REMOVE_OTHERS = "prolamp.tool.remove.others";
    String PERM_TOOL_COMMAND = "prolamp.tool.command";
    String PERM_TOOL_COMMAND_SERVER = "prolamp.tool.command.server";
    String PERM_TOOL_COMMAND_OTHERS = "prolamp.tool.command.others";
    String PERM_TOOL_INFO = "prolamp.tool.info";
    String PERM_TOOL_ADD = "prolamp.tool.add";
    String PREFIX = "§8[§ePro§6Lamp§8] §f";
    String DEBUGPREFIX = "§8[§cProLamp Debug§8] §8";
    String ONLYINGAME = "This command is only for in game players.";
    String NOT_PERMISSION = "§cYou do not have permission to do this.";
    String USAGE = "§cUsage: ";
    String LAMP_REMOVED = "§cLamp removed!";
    String LAMP_ADDED = "§aLamp added!";
    String YOU_CAN_CHANGE_BIND_COMMAND = "§cYou can change binded command, more info in '/lamp'";
    /**
     * Same text as TOOL_LORE_COMMAND, so lore written with this label is found when ProLampUtil
     * searches with the other.
     */
    String BIND_COMMAND = "§7Command: §b";
    String SERVERMODE_ENABLED = "§f§f§l§nServerMode§a enabled! Now you manage lamps as §7'§f§l§nSERVER§7'§a!";
    /**
     * %player% stays literal until a caller replaces it with a name.
     */
    String SERVERMODE_DISABLED = "§f§f§l§nServerMode§c disabled! Now you manage lamps as §7'§c%player%§7'§c!";
    String ERROR_OCCURED_EXEC_CMD = "Error occured while executing command!";
    String YOU_REACHED_LAMP_LIMIT = "Lamp limit reached, remove some of your lamps and try it again!";
    String ALREADY_IN_DATABASE = "§aLamp is already in database!";
    String TOOL_LORE_COMMAND = "§7Command: §b";
}
