/*
 * Unit tests of LampInnerCommand parsing, without a server. The name is the text before the first
 * space and the data is the rest, with parameters taken by splitting the data on single spaces.
 * Missing parameters and too many parameters raise InvalidLampCommandException with the messages
 * shown to players.
 */
package sk.evbedex.prolamp.lamp.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import sk.evbedex.prolamp.util.exception.InvalidLampCommandException;

class LampInnerCommandTest {
    @Test
    void parsesNameDataAndParameters() throws InvalidLampCommandException {
        // A bare name has null data and zero parameters.
        LampInnerCommand night = new LampInnerCommand("night");
        assertEquals("night", night.getName());
        assertNull(night.getData());
        assertEquals(0, night.getParametersCount());

        // "always  on" gives data " on", which splits into an empty parameter 0 and "on" at
        // position 1. The empty one is returned as null, and toString keeps the original double
        // space.
        LampInnerCommand spaced = new LampInnerCommand("always  on");
        assertEquals("always", spaced.getName());
        assertEquals(" on", spaced.getData());
        assertEquals(2, spaced.getParametersCount());
        assertNull(spaced.getParameterOrNull(0));
        assertEquals("on", spaced.getParameterOrDie(1));
        assertNull(spaced.getParameterOrNull(2));
        assertEquals("always  on", spaced.toString());
    }

    @Test
    void rejectsEmptyCommandsMissingParametersAndTooMany() throws InvalidLampCommandException {
        // Null and empty input are rejected with separate messages.
        assertEquals("Lamp command cannot be null!", assertThrows(InvalidLampCommandException.class, () -> new LampInnerCommand(null)).getMessage());
        assertEquals("Lamp command cannot be empty string!", assertThrows(InvalidLampCommandException.class, () -> new LampInnerCommand("")).getMessage());
        LampInnerCommand time = new LampInnerCommand("time 1 2 -i");
        // checkMaxParameters passes when the count is at or below the limit. "time 1 2 -i" has 3
        // parameters, so a limit of 2 throws.
        time.checkMaxParameters(3);
        assertEquals("The command is not valid, limit 2 parameters overreached, please check your command.",
                assertThrows(InvalidLampCommandException.class, () -> time.checkMaxParameters(2)).getMessage());
        // Positions count from 0 after the name, so on three parameters position 3 is missing and
        // its message quotes the whole command.
        assertEquals("Command: \"time 1 2 -i\" does'nt contain required statement at position 3",
                assertThrows(InvalidLampCommandException.class, () -> time.getParameterOrDie(3)).getMessage());
    }
}
