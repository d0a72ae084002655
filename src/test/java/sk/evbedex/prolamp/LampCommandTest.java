/*
 * Drives the lamp command, as a console command and as commands run for joined players, covering
 * permission messages, the main menu, bindcmd, servermode and the tutorial menu. Players are
 * created by join with a list of permissions, and the text that run returns is searched for the
 * expected messages. Menus are reported as opened only after a later "wait 1", so tests wait a
 * tick before reading what a menu shows.
 */
package sk.evbedex.prolamp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import sk.evbedex.ServerTestBase;
import sk.evbedex.prolamp.api.ProLampAPI;

class LampCommandTest extends ServerTestBase {
    @Test
    void lampOpensMenuForPlayersWithPermissionOnly() {
        // Both "prolamp" here and "lamp" elsewhere reach the command. From the console it answers
        // with the in-game-only message.
        assertTrue(run("prolamp").contains("[ProLamp] This command is only for in game players."));
        join("Guest", "prolamp.command.lamp");
        // Guest has prolamp.command.lamp but not prolamp.menu, and gets the permission message.
        // Steve has both and sees the menu.
        assertTrue(run("as Guest lamp").contains("[to Guest] [ProLamp] You do not have permission to do this."));
        join("Steve", "prolamp.command.lamp", "prolamp.menu");
        run("as Steve lamp");
        String shown = run("wait 1");
        assertTrue(shown.contains("Steve opened \"=| ProLamp ]=\""));
        // Slot 8 holds the About item, and its lore begins with the version. No item is listed at
        // slot 9.
        assertTrue(shown.contains("slot 8: REDSTONE_LAMP \"About ProLamp\" [Version: 1.0.0,"));
        assertFalse(shown.contains("slot 9"));
    }

    @Test
    void bindcmdWritesCommandIntoHeldTool() {
        join("Steve", "prolamp.command.lamp", "prolamp.tool.bindcmd");
        // bindcmd with no argument replies with its usage line. With an argument but an empty
        // hand, or a plain stick in hand, it refuses.
        assertTrue(run("as Steve lamp bindcmd").contains("[ProLamp] Usage: /lamp bindcmd <command>"));
        assertTrue(run("as Steve lamp bindcmd night").contains("You must holding adder or command tool in your hand!"));
        run("give Steve stick");
        assertTrue(run("as Steve lamp bindcmd night").contains("You must holding adder or command tool in your hand!"));
        // The hand is cleared with air before the tool is taken, so the command tool (index 3) is
        // the item held when bindcmd runs.
        run("give Steve air");
        takeTool("Steve", 3);
        // The double space between 100 and 200 survives into the lore, so the bound text is stored
        // as typed.
        run("as Steve lamp bindcmd time 100  200");
        // bindcmd writes two lore lines: a red hint line and a "Command: " line carrying the bound
        // text.
        assertEquals(List.of("§cYou can change binded command, more info in '/lamp'", "§7Command: §btime 100  200"),
                server.getPlayer("Steve").getItemInHand().getItemMeta().getLore());
    }

    @Test
    void servermodeTogglesAndLampsAreMadeAsServer() {
        join("Steve", "prolamp.command.lamp", "prolamp.servermode", "prolamp.tool.add");
        takeTool("Steve", 0);
        // servermode without arguments toggles the mode. While it is on, a lamp added with the add
        // tool (index 0) by right-click is owned by the server. Passing an argument gives the
        // usage line instead.
        assertTrue(run("as Steve lamp servermode").contains("ServerMode enabled! Now you manage lamps as 'SERVER'!"));
        run("set 1 64 1 redstone_lamp", "right Steve 1 64 1");
        assertTrue(ProLampAPI.getLamp(block(1, 64, 1)).isOwnedByServer());
        assertTrue(run("as Steve lamp servermode").contains("ServerMode disabled! Now you manage lamps as 'Steve'!"));
        assertTrue(run("as Steve lamp servermode on").contains("Usage: /lamp servermode"));
    }

    @Test
    void menuHandsOutToolsAndOpensTutorial() {
        Player steve = join("Steve", "prolamp.command.lamp", "prolamp.menu");
        run("as Steve lamp", "wait 1");
        String[] tools = {"ProLamp Add Tool", "ProLamp Remove Tool", "ProLamp Info Tool", "ProLamp Command Tool"};
        for (int slot = 0; slot < tools.length; slot++) {
            // Slot 0 reports no drop, while each later slot reports a BLAZE_ROD drop. Display
            // names are compared after removing colour codes with the "§." pattern.
            assertEquals(slot > 0, run("click Steve " + slot).contains("[Server] BLAZE_ROD dropped at"));
            assertEquals(tools[slot], steve.getItemOnCursor().getItemMeta().getDisplayName().replaceAll("§.", ""));
        }
        // "show inv" lists the player's inventory, and the tool in slot 3 is matched by the exact
        // name shown there.
        assertTrue(run("show inv Steve").contains("slot 3: BLAZE_ROD \"AutoLamp Command Tool\""));

        // Slot 7 closes the main menu at once, and the tutorial menu is reported as opened on the
        // next tick.
        run("click Steve 7");
        assertNull(steve.getOpenInventory());
        String tutorial = run("wait 1");
        assertTrue(tutorial.contains("Steve opened \"=| ProLamp Tutorials ]=\""));
        assertTrue(tutorial.contains("slot 12: CLOCK \"Time Lamp\""));
        // Every lamp kind must have an entry in the tutorial. The kind name is passed as the
        // assertion message so that a failure names the missing entry.
        for (String kind : List.of("Night Lamp", "Time Lamp", "Always on/off Lamp", "Wireless Lamp", "PhotoCell Lamp"))
            assertTrue(tutorial.contains("\"" + kind + "\""), kind);
        assertTrue(tutorial.contains("you must have permission prolamp.servermode"));
        // After clicking tutorial slot 11 and closing, the held item must be the command tool.
        run("click Steve 11", "close Steve");
        assertEquals("ProLamp Command Tool", steve.getItemInHand().getItemMeta().getDisplayName().replaceAll("§.", ""));
    }
}
