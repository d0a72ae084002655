package sk.evbedex.prolamp.lamp.type;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.json.simple.JSONObject;

import sk.evbedex.prolamp.lamp.Lamp;
import sk.evbedex.prolamp.lamp.command.LampInnerCommand;
import sk.evbedex.prolamp.util.Util;
import sk.evbedex.prolamp.util.exception.AssertionException;
import sk.evbedex.prolamp.util.exception.InvalidLampCommandException;

/**
 * This lamp type is only turned ON when night starts.
 * It represents lamps as night.
 *
 */
public final class NightLamp extends Lamp {

    public NightLamp(@NotNull JSONObject jsonLamp) throws InvalidLampCommandException {
        super(jsonLamp);
        init();
    }
    public NightLamp(@NotNull Location location, @NotNull LampInnerCommand command, @NotNull Player owner) throws
            InvalidLampCommandException {
        super(location, command, owner);
        init();
    }

    private void init() throws InvalidLampCommandException {
        this.getCommand().checkMaxParameters(0);
    }

    @Override
    public void onLampUpdate() {
        if(getWorld() == null) return;
        //World could be unloaded by another plugin.
        //Maybe will be loaded in future, so there is need for handle this changes.
        try {
            // World time above 13000 ticks counts as night. Example: 13001 turns the lamp on,
            // 13000 turns it off.
            if (Util.assertNull(this.getWorld()).getTime() > 13000) {
                if (isOff()) turnOn();
            } else {
                if (isOn()) turnOff();
            }
        } catch (AssertionException e){
            //DONT UPDATE LAMP
        }
    }

    @Override
    @NotNull
    public String getCommandName() {
        return "night";
    }
}
