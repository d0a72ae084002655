/*
 * Parses a lamp command of the form <from> <to> [-i] and, on each update, keeps the lamp on while
 * the world time lies inside that range, or off there instead when -i is given. Both constructors
 * let the base lamp store the command, then call init, which reads the parameters from it.
 */
package sk.evbedex.prolamp.lamp.type;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

import sk.evbedex.prolamp.lamp.Lamp;
import sk.evbedex.prolamp.lamp.command.LampInnerCommand;
import sk.evbedex.prolamp.util.exception.InvalidLampCommandException;

public final class TimeLamp extends Lamp {

    private boolean isInverted;
    private long fromTime;
    private long toTime;

    public TimeLamp(JSONObject jsonLamp) throws InvalidLampCommandException {
        super(jsonLamp);
        init();
    }

    public TimeLamp(Location location, LampInnerCommand command, Player owner) throws InvalidLampCommandException {
        super(location, command, owner);
        init();
    }

    private void init() throws InvalidLampCommandException {
        LampInnerCommand cmd = getCommand();

        // Three parameters at most: the two bounds and the optional flag.
        cmd.checkMaxParameters(3);
        try {
            this.fromTime = Long.parseLong(cmd.getParameterOrDie(0));
            this.toTime = Long.parseLong(cmd.getParameterOrDie(1));
        } catch (NumberFormatException e) {
            throw new InvalidLampCommandException("Command is not valid, parameter <from> or parameter <to> is not a number.");
        }

        String invertFlag = cmd.getParameterOrNull(2);
        // Any third value other than exactly -i leaves the lamp non-inverted.
        this.isInverted = invertFlag != null ? invertFlag.equals("-i") : false;
    }

    @Override
    public void onLampUpdate() {
        if(getWorld() == null)
            return;

        long currentTime = getWorld().getTime();

        // Both bounds are inclusive: with from 13000 and to 23000, time 18000 is inside and a
        // plain lamp turns on, while time 500 is outside and it turns off. If from exceeds to, no
        // time matches.
        if (currentTime >= getFromTime() && currentTime <= getToTime()) {
            if (isInverted()) {
                // The current state is checked first, so turnOn or turnOff is only called when the
                // state actually has to change.
                if (isOn())
                    this.turnOff();
            } else {
                if (isOff())
                    this.turnOn();
            }
        } else {
            if (isInverted()) {
                if (isOff())
                    this.turnOn();
            } else {
                if (isOn())
                    this.turnOff();
            }
        }
    }

    public boolean isInverted() {
        return this.isInverted;
    }

    public  long getFromTime() {
        return this.fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    @Override
    public String getCommandName() {
        return "time";
    }
}
