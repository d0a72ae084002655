/*
 * Links a redstone lamp to another block given by coordinates and an optional world, and on each
 * update sets the lamp from whether that block is powered. init parses the command after the base
 * constructor has set up position and command, in both the JSON and the placement path. Plain mode
 * follows the target, -i inverts it, and -x toggles the lamp each time the target becomes powered.
 */
package sk.evbedex.prolamp.lamp.type;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.json.simple.JSONObject;

import sk.evbedex.prolamp.lamp.Lamp;
import sk.evbedex.prolamp.lamp.command.LampInnerCommand;
import sk.evbedex.prolamp.util.SimpleBlockLocation;
import sk.evbedex.prolamp.util.Util;
import sk.evbedex.prolamp.util.exception.AssertionException;
import sk.evbedex.prolamp.util.exception.InvalidLampCommandException;

/**
 * This lamp type is linked to other block.
 * It represents lamps as linkto.
 *
 */
public final class LinkedLamp extends Lamp {

    private boolean isInverted;
    private boolean isXor;
    /**
     * Target power seen on the previous update, read only in -x mode to detect a rising edge. It
     * starts false on construction, so a target that is already powered when the lamp is loaded or
     * placed toggles the lamp on the first update.
     */
    private boolean lastTargetState;

    private SimpleBlockLocation linkedBlock;

    public LinkedLamp(@NotNull JSONObject jsonLamp) throws InvalidLampCommandException {
        super(jsonLamp);
        lastTargetState = false;
        init();
    }
    public LinkedLamp(@NotNull Location location, @NotNull LampInnerCommand command, @NotNull Player owner) throws
            InvalidLampCommandException {
        super(location, command, owner);
        lastTargetState = false;
        init();
    }

    private void init() throws InvalidLampCommandException {
        LampInnerCommand cmd = getCommand();

        cmd.checkMaxParameters(5);

        String _x = cmd.getParameterOrDie(0);
        String _y = cmd.getParameterOrDie(1);
        String _z = cmd.getParameterOrDie(2);

        String _p1 = cmd.getParameterOrNull(3);
        String _p2 = cmd.getParameterOrNull(4);

        int lx;
        int ly;
        int lz;

        try {
            // A leading ~ makes the value relative to the lamp's own block: with the lamp at
            // x=100, "~-7" gives 93, "~" gives 100, and "-4" gives -4.
            lx = (_x.startsWith("~")) ? (this.getX() + (_x.substring(1).isEmpty() ? 0 : Integer.parseInt(_x.substring
                    (1)))) : Integer.parseInt(_x);
            ly = (_y.startsWith("~")) ? (this.getY() + (_y.substring(1).isEmpty() ? 0 : Integer.parseInt(_y.substring
                    (1)))) : Integer.parseInt(_y);
            lz = (_z.startsWith("~")) ? (this.getZ() + (_z.substring(1).isEmpty() ? 0 : Integer.parseInt(_z.substring
                    (1)))) : Integer.parseInt(_z);
        } catch (NumberFormatException e){
            throw new InvalidLampCommandException("Command is not valid, parameter <x> <y> <z> must be numbers or" +
                    " relative numbers. Example: -4, 3, ~-7, ~5");
        }

        // Only the fourth parameter is checked for a flag, so -i and -x exclude each other.
        isInverted = _p1 != null && _p1.equals("-i");
        isXor = _p1 != null && _p1.equals("-x");

        // The world is the fourth parameter when it is not a flag and the fifth when it is,
        // falling back to the lamp's own world: "linkto 1 2 3 world_nether" and "linkto 1 2 3 -i
        // world_nether" both link into world_nether, while "linkto 1 2 3 -x" stays in the lamp's
        // world.
        String lw = ((!isInverted && !isXor) ? ((_p1 != null) ? _p1 : this.getWorldName()) :
                ((_p2 != null) ? _p2 : this.getWorldName()));

        linkedBlock = new SimpleBlockLocation(lx, ly, lz, lw);
    }

    public SimpleBlockLocation getLinkedBlock() {
        return linkedBlock;
    }

    public boolean isInverted() {
        return isInverted;
    }

    @Override
    public void onLampUpdate() {
            if(getWorld() == null) return;
            // If Util.assertNull throws AssertionException for the linked block, the update is
            // skipped, leaving both the lamp and lastTargetState unchanged.
            try {
                if (isXor) {
                    boolean isTargetPowered = Util.assertNull(getLinkedBlock().getBlock()).isBlockPowered();
                    // Toggles only on an unpowered-to-powered change, so a target that stays
                    // powered toggles the lamp once, not on every tick.
                    if (!lastTargetState && isTargetPowered)
                        setState(!getState());
                    lastTargetState = isTargetPowered;
                } else {
                    if (Util.assertNull(getLinkedBlock().getBlock()).isBlockPowered()) {
                        if (isInverted()) {
                            if (isOn())
                                turnOff();
                        } else {
                            if (isOff())
                                turnOn();
                        }
                    } else {
                        if (isInverted()) {
                            if (isOff())
                                turnOn();
                        } else {
                            if (isOn())
                                turnOff();
                        }
                    }
                }
            } catch (AssertionException e){
                //DONT UPDATE LAMP
            }
    }

    @Override
    @NotNull
    public String getCommandName() {
        return "linkto";
    }
}
