/*
 * Checks that registered lamps keep their block and lit state against explosions, pistons and
 * redstone power, while an unregistered lamp still reacts to power. Lamp 1 is always on, lamp 3
 * always off, and stone at x 5 is a control block that the same actions do change.
 */
package sk.evbedex.prolamp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import sk.evbedex.ServerTestBase;
import sk.evbedex.prolamp.api.ProLampAPI;

class LampProtectionTest extends ServerTestBase {
    private String data(int x, int y, int z) {
        return block(x, y, z).getBlockData().getAsString();
    }

    @Test
    void explosionsPistonsAndRedstoneCantChangeLamps() throws Throwable {
        // The test never sets the block for lamp 1. The asserts after the explosion show the
        // plugin placing the lamp there, unlit at first and lit one tick later.
        ProLampAPI.createLamp(block(1, 64, 1).getLocation(), "always on", null);
        ProLampAPI.createLamp(block(3, 64, 1).getLocation(), "always off", null);
        run("set 3 64 1 redstone_lamp", "set 5 64 1 stone", "wait 1");

        // An explosion of size 2 at lamp 3 clears the blocks two away at x 1 and x 5.
        run("explode 3 64 1 2");
        assertEquals("minecraft:air", data(1, 64, 1));
        assertEquals("minecraft:air", data(5, 64, 1));
        run("wait 1");
        assertEquals("minecraft:redstone_lamp[lit=false]", data(1, 64, 1));
        run("wait 1");
        assertEquals("minecraft:redstone_lamp[lit=true]", data(1, 64, 1));

        // Pushed and pulled lamps stay where they are, and nothing appears above lamp 1. The stone
        // at x 5 does move up to y 65, showing that the push itself works.
        run("push 1 64 1 up", "pull 3 64 1 west", "set 5 64 1 stone", "push 5 64 1 up");
        assertEquals("minecraft:redstone_lamp[lit=true]", data(1, 64, 1));
        assertEquals("minecraft:air", data(1, 65, 1));
        assertEquals("minecraft:redstone_lamp[lit=false]", data(3, 64, 1));
        assertEquals("minecraft:stone", data(5, 65, 1));

        // Power does not change either registered lamp, while the unregistered lamp at x 7 lights
        // when powered.
        run("power 3 64 1 on", "power 1 64 1 off");
        assertEquals("minecraft:redstone_lamp[lit=false]", data(3, 64, 1));
        assertEquals("minecraft:redstone_lamp[lit=true]", data(1, 64, 1));
        run("set 7 64 1 redstone_lamp", "power 7 64 1 on");
        assertEquals("minecraft:redstone_lamp[lit=true]", data(7, 64, 1));
    }
}
