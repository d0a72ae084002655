/*
 * Tests how a tool's lore becomes a lamp command. getCommandFromTool turns "linkto auto" into the
 * stored target's coordinates, keeps -i or -x, and puts the world last. getCommandFromToolDirect
 * returns the bound text unchanged. Lore lines are found by their Constants prefixes whatever
 * their order. The file also checks a hex encode and decode round trip.
 */
package sk.evbedex.prolamp.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class ProLampUtilTest {
    /**
     * With no lines given, the lore is set to null rather than to an empty list.
     */
    private static ItemMeta tool(String... lore) {
        ItemMeta meta = new ItemStack(Material.BLAZE_ROD).getItemMeta();
        meta.setLore(lore.length == 0 ? null : List.of(lore));
        return meta;
    }

    @Test
    void linktoAutoTakesStoredTargetBlock() {
        String target = Constants.TOOL_LORE_TARGET_BLOCK + "4 -60 12 world_nether";
        // The target line may come before or after the bound line. "4 -60 12 world_nether" is put
        // in place of "auto", with any flag placed before the world.
        assertEquals("linkto 4 -60 12 world_nether", ProLampUtil.getCommandFromTool(tool(target, Constants.BIND_COMMAND + "linkto auto")));
        assertEquals("linkto 4 -60 12 -i world_nether", ProLampUtil.getCommandFromTool(tool(Constants.BIND_COMMAND + "linkto auto -i", target)));
        assertEquals("linkto 4 -60 12 -x world_nether", ProLampUtil.getCommandFromTool(tool(Constants.BIND_COMMAND + "linkto auto -x", target)));
        assertEquals("linkto auto -x", ProLampUtil.getCommandFromToolDirect(tool(Constants.BIND_COMMAND + "linkto auto -x", target)));
        // With a flag other than -i or -x, the bound text comes back unexpanded.
        assertEquals("linkto auto -y", ProLampUtil.getCommandFromTool(tool(Constants.BIND_COMMAND + "linkto auto -y", target)));
    }

    @Test
    void missingTargetOrLoreGivesErrorOrNothing() {
        // A missing target line, or one with a non-numeric coordinate such as "4 x 12 world",
        // gives the red error text as the result.
        assertEquals("§cError processing TargetBlock from item lore! It is missing or corrupted!",
                ProLampUtil.getCommandFromTool(tool(Constants.BIND_COMMAND + "linkto auto")));
        assertEquals("§cError processing TargetBlock from item lore! It is missing or corrupted!",
                ProLampUtil.getCommandFromTool(tool(Constants.BIND_COMMAND + "linkto auto", Constants.TOOL_LORE_TARGET_BLOCK + "4 x 12 world")));
        // An item without lore gives an empty string from both methods.
        assertEquals("", ProLampUtil.getCommandFromTool(tool()));
        assertEquals("", ProLampUtil.getCommandFromToolDirect(tool()));
    }

    @Test
    void hexEncodingKeepsControlCharacters() {
        // A tab and a non-ASCII letter must survive the encode and decode round trip.
        assertEquals("a\tb\u00e9", Util.hexDecode(Util.hexEncode("a\tb\u00e9")));
    }
}
