/*
 * Reads the command stored in a tool item's lore. Both methods scan every lore line and keep the
 * text after the command label from the last matching line. getCommandFromTool also reads the
 * target block line and expands the linkto auto forms into explicit coordinates. A null lore list
 * yields an empty string.
 */
package sk.evbedex.prolamp.util;

import org.bukkit.inventory.meta.ItemMeta;

import sk.evbedex.prolamp.util.exception.AssertionException;

public class ProLampUtil {
    /**
     * Returns the stored command without expansion, so linkto auto comes back unchanged.
     */
    public static String getCommandFromToolDirect(ItemMeta meta) {
        try {
            String command = "";

            // assertNull turns a null lore list into AssertionException, which the catch below
            // maps to an empty command.
            for (String line : Util.assertNull(meta.getLore())) {
                if (line.startsWith(Constants.TOOL_LORE_COMMAND)) {
                    // replaceAll treats the label as a regex. Its characters have no special
                    // meaning, so every occurrence is removed, not just the leading one.
                    command = line.replaceAll(Constants.TOOL_LORE_COMMAND, "");
                }
            }

            return command;
        } catch (AssertionException e) {
            return "";
        }
    }

    public static String getCommandFromTool(ItemMeta meta) {
        try {
            String command = "";
            String targetBlock = "";

            for (String line : Util.assertNull(meta.getLore())) {
                if (line.startsWith(Constants.TOOL_LORE_COMMAND)) {
                    command = line.replaceAll(Constants.TOOL_LORE_COMMAND, "");

                } else if (line.startsWith(Constants.TOOL_LORE_TARGET_BLOCK)) {
                    targetBlock = line.replaceAll(Constants.TOOL_LORE_TARGET_BLOCK, "");
                }
            }

            // Convert 'linkto auto' command to real command
            if (command.equals("linkto auto") || command.equals("linkto auto -i") || command.equals("linkto auto -x")) {
                try {
                    // For target block 10 64 -5 world and the command linkto auto -i, the parts
                    // give linkto 10 64 -5 -i world. Plain linkto auto gives linkto 10 64 -5
                    // world.
                    String[] split = targetBlock.split(" ");
                    int x = Integer.parseInt(split[0]);
                    int y = Integer.parseInt(split[1]);
                    int z = Integer.parseInt(split[2]);
                    String world = split[3];
                    boolean isInverted = command.equals("linkto auto -i");
                    boolean isXor = command.equals("linkto auto -x");
                    // Replacing 'auto' with target block from item lore
                    command = "linkto " + x + " " + y + " " + z + " " + (isInverted ? "-i " + world : isXor ? "-x " + world : world);
                } catch (Throwable t) {
                    // If the target block has fewer than four parts or a coordinate is not a
                    // number, this error text is returned in place of a command.
                    return "§cError processing TargetBlock from item lore! It is missing or corrupted!";
                }
            }

            return command;
        } catch (AssertionException e) {
            return "";
        }
    }
}
