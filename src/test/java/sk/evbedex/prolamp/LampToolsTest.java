/*
 * Exercises the four tools (add, remove, info and command) and block breaking, covering the
 * per-player lamp limit and the rules on who may change lamps they do not own. takeTool gives a
 * player a tool by index, and the tests pair 0 to 3 with add, remove, info and command. The tools
 * act on right-clicked blocks, while "linkto auto" takes its target from a left-click. Test lamps
 * sit along x at y 64, z 1.
 */
package sk.evbedex.prolamp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import sk.evbedex.ServerTestBase;
import sk.evbedex.prolamp.api.ProLampAPI;
import sk.evbedex.prolamp.lamp.Lamp;

class LampToolsTest extends ServerTestBase {
    /**
     * The prefix "[to Name] " is left out, so the text matches denials sent to any player. Where
     * the recipient matters, a test adds the prefix itself.
     */
    private static final String DENIED = "[ProLamp] You do not have permission to do this.";

    private Lamp lampAt(int x) {
        return ProLampAPI.getLamp(block(x, 64, 1));
    }

    /**
     * The block is set to a lamp first and then registered. A null owner makes the lamp
     * server-owned.
     */
    private Lamp create(int x, String command, Player owner) throws Throwable {
        run("set " + x + " 64 1 redstone_lamp");
        return ProLampAPI.createLamp(block(x, 64, 1).getLocation(), command, owner);
    }

    @Test
    void addToolRegistersBoundKindWithinLimit() {
        join("Steve", "prolamp.tool.add", "prolamp.tool.bindcmd", "prolamp.lamps.2");
        takeTool("Steve", 0);
        run("set 1 64 1 redstone_lamp", "set 2 64 1 redstone_lamp", "set 3 64 1 redstone_lamp", "set 4 64 1 stone");
        // With nothing bound, the add tool registers "always on". The count shown is the owner's
        // lamps against the prolamp.lamps.2 limit.
        assertTrue(run("right Steve 1 64 1").contains("[ProLamp] Lamp added! 1/2!"));
        assertEquals("always on", lampAt(1).getCommand().toString());
        assertTrue(run("right Steve 1 64 1").contains("[ProLamp] Lamp is already in database!"));
        run("as Steve lamp bindcmd blink 3");
        // "blink 3" can be bound, but the add tool rejects it as an unknown command when used.
        assertTrue(run("right Steve 2 64 1").contains("[ProLamp] Unknown command!"));
        run("as Steve lamp bindcmd night");
        assertTrue(run("right Steve 2 64 1").contains("Lamp added! 2/2!"));
        assertEquals("NightLamp", lampAt(2).getClass().getSimpleName());
        // A third lamp would exceed the limit of 2 and is refused. Clicking stone produces no
        // output at all, and neither block gets registered.
        assertTrue(run("right Steve 3 64 1").contains("[ProLamp] Lamp limit reached, remove some of your lamps and try it again!"));
        assertEquals("", run("right Steve 4 64 1"));
        assertNull(lampAt(3));
        assertNull(lampAt(4));
    }

    @Test
    void removeToolUnregistersLamp() throws Throwable {
        Player steve = join("Steve", "prolamp.tool.remove");
        create(1, "always on", steve);
        run("wait 1");
        takeTool("Steve", 1);
        assertTrue(run("right Steve 1 64 1").contains("[ProLamp] Lamp Removed!"));
        assertNull(lampAt(1));
        // Removing the always-on lamp leaves its block behind as an unlit redstone lamp.
        assertEquals("minecraft:redstone_lamp[lit=false]", block(1, 64, 1).getBlockData().getAsString());
        assertTrue(run("right Steve 1 64 1").contains("[ProLamp] Lamp is not in database!"));
    }

    @Test
    void infoToolShowsLampOrItsAbsence() throws Throwable {
        Player steve = join("Steve", "prolamp.tool.info");
        create(1, "night", steve);
        create(2, "always off", null);
        run("set 3 64 1 redstone_lamp");
        takeTool("Steve", 2);
        assertTrue(run("right Steve 1 64 1").contains("X=1 Y=64 Z=1 World=world Owner=Steve Command=night"));
        // A null-owned lamp shows its owner as SERVER. A block that is not registered gets the
        // "not in database" message with its coordinates and world.
        assertTrue(run("right Steve 2 64 1").contains("Owner=SERVER Command=always off"));
        assertTrue(run("right Steve 3 64 1").contains("Block [X:3 Y:64 Z:1 World:world] is not in database."));
    }

    @Test
    void commandToolReplacesCommandOrKeepsOldLamp() throws Throwable {
        Player steve = join("Steve", "prolamp.tool.command", "prolamp.tool.bindcmd");
        Lamp old = create(1, "always on", steve);
        takeTool("Steve", 3);
        run("as Steve lamp bindcmd always maybe");
        assertTrue(run("right Steve 1 64 1").contains("Invalid command! The command is not valid, first parameter <on/off> can be only"));
        // An invalid bound command leaves the very same Lamp object in place. A valid one replaces
        // it with a new object while the lamp count stays at 1.
        assertSame(old, lampAt(1));
        run("as Steve lamp bindcmd time 0 10");
        assertTrue(run("right Steve 1 64 1").contains("[ProLamp] Command Set!"));
        assertNotSame(old, lampAt(1));
        assertEquals("time 0 10", lampAt(1).getCommand().toString());
        assertEquals(1, ProLampPlugin.getLampManager().getLamps().size());
    }

    @Test
    void linktoAutoTakesTargetFromLeftClick() throws Throwable {
        join("Steve", "prolamp.tool.add", "prolamp.tool.command", "prolamp.tool.bindcmd", "prolamp.lamps.unlimited");
        takeTool("Steve", 0);
        run("set 1 64 1 redstone_lamp", "as Steve lamp bindcmd linkto auto -i");
        // A left-click stores the target block, and a later left-click overwrites it. The
        // right-click then expands "auto" into x y z, the flag and the world name, in that order.
        assertTrue(run("left Steve 5 70 -5").contains("Tool's target block set to: X:5 Y:70 Z:-5 WORLD:world"));
        run("left Steve 6 70 -5", "right Steve 1 64 1");
        assertEquals("linkto 6 70 -5 -i world", lampAt(1).getCommand().toString());
        // The lore then has three lines: the two written by bindcmd plus the target line.
        assertEquals(3, server.getPlayer("Steve").getItemInHand().getItemMeta().getLore().size());

        run("give Steve air");
        takeTool("Steve", 3);
        // The command tool does the same expansion and rewrites the command of the existing lamp
        // 1.
        run("as Steve lamp bindcmd linkto auto -x", "left Steve 7 71 7", "right Steve 1 64 1");
        assertEquals("linkto 7 71 7 -x world", lampAt(1).getCommand().toString());
    }

    @Test
    void breakingLampUnregistersItOrIsCancelled() throws Throwable {
        Player steve = join("Steve", "prolamp.destroy");
        join("Guest");
        create(1, "always on", steve);
        // Guest is denied and the block stays. Steve, the owner with prolamp.destroy, breaks the
        // lamp, which unregisters it.
        assertTrue(run("break Guest 1 64 1").contains("[to Guest] " + DENIED));
        assertEquals(Material.REDSTONE_LAMP, block(1, 64, 1).getType());
        assertTrue(run("break Steve 1 64 1").contains("[ProLamp] Lamp removed!"));
        assertNull(lampAt(1));
        assertEquals(Material.AIR, block(1, 64, 1).getType());
    }

    @Test
    void ownerRulesOfRemoveCommandAndBreak() throws Throwable {
        String[] tools = {"prolamp.tool.remove", "prolamp.tool.command", "prolamp.destroy", "prolamp.tool.bindcmd"};
        Player alex = join("Alex");
        Player steve = join("Steve", tools);
        Player admin = join("Admin", tools);
        join("Mod", tools);
        for (String others : new String[]{"prolamp.tool.remove.others", "prolamp.tool.remove.server", "prolamp.tool.command.others",
                "prolamp.tool.command.server", "prolamp.destroy.others", "prolamp.destroy.server"}) run("perm Admin " + others);
        ProLampPlugin.getLampManager().setPlayerServerMode(server.getPlayer("Mod"), true);
        create(1, "always on", alex);
        create(2, "always on", null);
        create(3, "always on", steve);

        // Steve holds only base permissions. With the remove tool (1) or the command tool (3) he
        // is denied on Alex's lamp 1 and on server lamp 2, but allowed on his own lamp 3.
        for (int slot : new int[]{1, 3}) {
            run("give Steve air");
            takeTool("Steve", slot);
            assertTrue(run("right Steve 1 64 1").contains(DENIED));
            assertTrue(run("right Steve 2 64 1").contains(DENIED));
        }
        assertTrue(run("right Steve 3 64 1").contains("Command Set!"));
        assertTrue(run("break Steve 1 64 1").contains(DENIED));
        assertTrue(run("break Steve 2 64 1").contains(DENIED));
        // Counting lamps with x below 3 confirms that lamps 1 and 2 both survived Steve's
        // attempts.
        assertEquals(2, ProLampPlugin.getLampManager().getLamps().stream().filter(lamp -> lamp.getX() < 3).count());

        // Admin has the .others and .server permissions. The command tool makes Admin the owner of
        // Alex's lamp, while the server lamp stays server-owned.
        takeTool("Admin", 3);
        run("as Admin lamp bindcmd always off", "right Admin 1 64 1", "right Admin 2 64 1");
        assertEquals("Admin", lampAt(1).getOwnerName());
        assertTrue(lampAt(2).isOwnedByServer());
        // After Admin breaks lamp 1 and Mod, in server mode, breaks server lamp 2, only Steve's
        // lamp 3 remains.
        run("break Admin 1 64 1", "break Mod 2 64 1");
        assertEquals(1, ProLampPlugin.getLampManager().getLamps().size());
        takeTool("Mod", 1);
        create(2, "always on", null);
        assertTrue(run("right Mod 2 64 1").contains("Lamp Removed!"));
        assertNull(lampAt(2));
    }
}
