package sk.evbedex.prolamp.lamp.type;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.json.simple.JSONObject;

import sk.evbedex.prolamp.lamp.Lamp;
import sk.evbedex.prolamp.lamp.command.LampInnerCommand;
import sk.evbedex.prolamp.util.exception.InvalidLampCommandException;

/**
 * This lamp type have only one state. ON / OFF.
 * It represents lamps as always.
 *
 */
public final class PermanentLamp extends Lamp {

    private boolean permanentState;

    public PermanentLamp(@NotNull JSONObject jsonLamp) throws InvalidLampCommandException {
        super(jsonLamp);
        init();
    }
    public PermanentLamp(@NotNull Location location, @NotNull LampInnerCommand command, @NotNull Player owner) throws
            InvalidLampCommandException {
        super(location, command, owner);
        init();
    }

    private void init() throws InvalidLampCommandException {
        // Takes exactly one required parameter, "on" or "off"; anything else is rejected.
        getCommand().checkMaxParameters(1);
        String _p1 = getCommand().getParameterOrDie(0);
        if (_p1.equals("on"))
            permanentState = true;
        else if (_p1.equals("off"))
            permanentState = false;
        else throw new InvalidLampCommandException("The command is not valid, first parameter <on/off> can be only \"on\" or \"off\".");
    }

    @Override
    public void onLampUpdate() {
        //World could be unloaded by another plugin.
        //Maybe will be loaded in future, so there is need for handle this changes.
        if(getWorld() == null) return;
        // Sets the state only when it differs, so nothing changes on ticks where the lamp already
        // matches.
        if(getState() != permanentState) setState(permanentState);
    }

    @Override
    @NotNull
    public String getCommandName() {
        return "always";
    }
}
