/*
 * Checks how each lamp kind follows world state: always, night, time, photocell and linkto. It
 * also covers a saved lamp in a world that is not loaded yet, and bad commands being rejected with
 * a reason. Lamps are placed along x at y 64, z 1, and "lit" means the block data string is
 * exactly the lit redstone lamp. The asserts show lamp state trailing the clock by one tick, so an
 * edge becomes visible on the second "wait 1" after the clock reaches it.
 */
package sk.evbedex.prolamp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import sk.evbedex.ServerTestBase;
import sk.evbedex.prolamp.api.ProLampAPI;

class LampKindsTest extends ServerTestBase {
    /**
     * The block is set to a redstone lamp before it is registered. The null owner makes the lamp
     * server-owned.
     */
    private void create(int x, String command) throws Throwable {
        run("set " + x + " 64 1 redstone_lamp");
        ProLampAPI.createLamp(block(x, 64, 1).getLocation(), command, null);
    }

    private boolean lit(int x) {
        // The whole block data string is compared, so any other block or state counts as not lit.
        return block(x, 64, 1).getBlockData().getAsString().equals("minecraft:redstone_lamp[lit=true]");
    }

    @Test
    void alwaysAndNightLamps() throws Throwable {
        create(1, "always on");
        create(2, "always off");
        create(3, "night");
        // With the clock set to 13000, the first tick leaves the night lamp off and the next one
        // lights it. With 23999, it stays lit for one tick and goes off on the following tick.
        run("time 13000", "wait 1");
        assertTrue(lit(1));
        assertFalse(lit(2));
        assertFalse(lit(3));
        run("wait 1");
        assertTrue(lit(3));
        run("time 23999", "wait 1");
        assertTrue(lit(3));
        run("wait 1");
        assertFalse(lit(3));
    }

    @Test
    void timeLampsWithinTheirWindow() throws Throwable {
        create(1, "time 100 200");
        create(2, "time 100 200 -i");
        // Window 100 to 200: set to 99, lamp 1 is still off after one tick and lit after the
        // second. Set to 200, it stays lit for one tick and goes off on the next. The -i lamp is
        // the exact inverse at every step.
        run("time 99", "wait 1");
        assertFalse(lit(1));
        assertTrue(lit(2));
        run("wait 1");
        assertTrue(lit(1));
        assertFalse(lit(2));
        run("time 200", "wait 1");
        assertTrue(lit(1));
        run("wait 1");
        assertFalse(lit(1));
        assertTrue(lit(2));
    }

    @Test
    void photocellLampsByNearPlayers() throws Throwable {
        // Steve at (1,64,4) is three blocks from lamp 1 and within its distance 3, so it lights.
        // He is far from lamp 10, so that inverted lamp is lit too. At (10,66,1) he is about 9
        // blocks from lamp 1 and 2 from lamp 10, which turns both off.
        create(1, "photocell 3");
        create(10, "photocell 2.5 -i");
        create(20, "photocell 3 @only\"Alex\"");
        create(30, "photocell 3 -i @not\"Alex,Steve\"");
        join("Steve");
        run("move Steve 1 64 4", "wait 1");
        assertTrue(lit(1));
        assertTrue(lit(10));
        run("move Steve 10 66 1", "wait 1");
        assertFalse(lit(1));
        assertFalse(lit(10));
        // Lamp 20 counts only Alex, so Steve standing on it changes nothing. Lamp 30 ignores Alex
        // and Steve, so with only them near, its inverted state is lit, and Bob arriving turns it
        // off.
        run("move Steve 20 64 1", "wait 1");
        assertFalse(lit(20));
        join("Alex");
        run("move Alex 20 64 2", "wait 1");
        assertTrue(lit(20));
        run("move Alex 30 64 1", "move Steve 30 64 1", "wait 1");
        assertTrue(lit(30));
        join("Bob");
        run("move Bob 30 64 1", "wait 1");
        assertFalse(lit(30));
    }

    @Test
    void linkedLampsFollowTheirBlock() throws Throwable {
        create(1, "linkto 1 70 1");
        // "~-1 ~6 ~" is relative to the lamp at (2,64,1), so it targets (1,70,1), the same block
        // as lamp 1, and the -i makes lamp 2 its inverse.
        create(2, "linkto ~-1 ~6 ~ -i");
        create(3, "linkto 3 70 1 -x");
        create(4, "linkto 0 70 0 -i nether");
        run("wait 1");
        assertFalse(lit(1));
        assertTrue(lit(2));
        assertFalse(lit(4));
        run("power 1 70 1 on", "power 3 70 1 on", "wait 1");
        assertTrue(lit(1));
        assertFalse(lit(2));
        assertTrue(lit(3));
        run("power 1 70 1 off", "power 3 70 1 off", "wait 1");
        assertFalse(lit(1));
        assertTrue(lit(2));
        assertTrue(lit(3));
        // Lamp 3 with -x lights on the first power-on, stays lit when the power goes off and turns
        // off on the next power-on. It flips only when the power goes on.
        run("power 3 70 1 on", "wait 1");
        assertFalse(lit(3));
        // Lamp 4 targets a block in the nether world. It stays off until that world is loaded, and
        // then, being inverted with nothing powered, it lights.
        run("load nether", "wait 1");
        assertTrue(lit(4));
    }

    @Test
    void lampInUnloadedWorldWaitsForIt() throws Exception {
        stop();
        // The save file is written while the plugin is stopped, holding one lamp in the unloaded
        // nether world. Two ticks must pass without an exception in the output before the world is
        // loaded.
        Files.writeString(Path.of("plugins/ProLamp/lampsave.json"), "{\"version\":1,\"lamps\":[{\"owner\":\"server\","
                + "\"location\":{\"world\":\"nether\",\"x\":1,\"y\":64,\"z\":1},\"command\":\"always on\"}]}");
        start();
        String ticks = run("wait 2");
        assertFalse(ticks.contains("Exception"), ticks);
        run("load nether", "wait 1");
        assertTrue(server.getWorld("nether").getBlockAt(1, 64, 1).getBlockData().getAsString().contains("lit=true"));
    }

    @Test
    void eachKindRejectsBadCommandsWithReason() {
        join("Steve", "prolamp.tool.add", "prolamp.tool.bindcmd", "prolamp.lamps.unlimited");
        takeTool("Steve", 0);
        run("set 1 64 1 redstone_lamp");
        // Each pair is a bound command and a piece of the reason expected. Parameters count from
        // position 0 after the kind name, so "linkto 1 2" lacks position 2 and "time 1 2 -i 3" has
        // 4 parameters against a limit of 3.
        String[][] rejected = {
                {"always", "Command: \"always\" does'nt contain required statement at position 0"},
                {"always on now", "limit 1 parameters overreached"},
                {"always dim", "first parameter <on/off> can be only \"on\" or \"off\"."},
                {"night now", "limit 0 parameters overreached"},
                {"time 10", "does'nt contain required statement at position 1"},
                {"time 10 x", "parameter <from> or parameter <to> is not a number."},
                {"time 1 2 -i 3", "limit 3 parameters overreached"},
                {"photocell 0.5", "parameter <distance> must be larger or equal to 1."},
                {"photocell near", "parameter <distance> must be number."},
                {"photocell 5 Alex", "For example: photocell 10 @not\"PlayerOne,PlayerTwo\""},
                {"photocell 5 @all\"Alex\"", "keywords @not / @only. For example: photocell 10 @not\"PlayerOne,PlayerTwo\""},
                {"photocell 5 -i @only\"Alex", "For example: photocell 10 -i @not\"PlayerOne,PlayerTwo\""},
                {"linkto 1 2", "does'nt contain required statement at position 2"},
                {"linkto 1 ~x 3", "parameter <x> <y> <z> must be numbers or relative numbers."},
                {"linkto 1 2 3 -i world extra", "limit 5 parameters overreached"}};
        for (String[] command : rejected) {
            run("as Steve lamp bindcmd " + command[0]);
            String reply = run("right Steve 1 64 1");
            // The bound command is used as the assertion message, so a failure names the case. The
            // block must stay unregistered after every rejection.
            assertTrue(reply.contains("[to Steve] [ProLamp] ") && reply.contains(command[1]), command[0]);
            assertNull(ProLampAPI.getLamp(block(1, 64, 1)), command[0]);
        }
    }
}
