/*
 * Turns a lamp on while at least one counted online player is in the same world and within a set
 * distance of it, or does the opposite when -i is given. An optional quoted player list limits
 * which players count, either excluding the listed names with @not or allowing only them with
 * @only. init parses the command in both constructors, and onLampUpdate recomputes the state from
 * all online players on each call.
 */
package sk.evbedex.prolamp.lamp.type;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.json.simple.JSONObject;

import sk.evbedex.prolamp.lamp.Lamp;
import sk.evbedex.prolamp.lamp.command.LampInnerCommand;
import sk.evbedex.prolamp.util.exception.InvalidLampCommandException;

/**
 * This lamp type is only turned ON inside specified area.
 * It represents lamps as photocell.
 *
 */
public final class PhotoCellLamp extends Lamp {

    private double distance;
    private boolean only;
    private boolean ignored;
    private List<String> players;
    private boolean isInverted;

    public PhotoCellLamp(@NotNull JSONObject jsonLamp) throws InvalidLampCommandException {
        super(jsonLamp);
        init();
    }
    public PhotoCellLamp(@NotNull Location location, @NotNull LampInnerCommand command, @NotNull Player owner) throws
            InvalidLampCommandException {
        super(location, command, owner);
        init();
    }

    public void init() throws InvalidLampCommandException {
        LampInnerCommand cmd = getCommand();

        cmd.checkMaxParameters(3);

        try{
            // The exception for a distance below 1 is not a NumberFormatException, so it passes
            // the catch and reaches the caller unchanged; "0.5" fails while "1" and "12.5" pass.
            this.distance = Double.parseDouble(cmd.getParameterOrDie(0));
            if(this.distance < 1) throw new InvalidLampCommandException("Command is not valid, parameter <distance> " +
                    "must be larger or equal to 1.");
        } catch (NumberFormatException e){
            throw new InvalidLampCommandException("Command is not valid, parameter <distance> must be number.");
        }


        String _p1 = cmd.getParameterOrNull(1);
        String _p2 = cmd.getParameterOrNull(2);

        // The filter sits in the third parameter after -i and in the second otherwise; any other
        // second parameter, "-x" included, is parsed as a filter and rejected.
        isInverted = _p1 != null && _p1.equals("-i");

        if(isInverted) {
            if (_p2 != null) {
                // Splitting @not"A,B" on quotes yields ["@not", "A,B"] because the trailing empty
                // part is dropped; the length, trailing-quote and leading-@ checks reject forms
                // such as @not"A,B without its closing quote, or A,B without a keyword.
                String splitted_p2[] = _p2.split("\"");
                if (splitted_p2.length != 2 || !_p2.endsWith("\"") || !_p2.startsWith("@")) throw new
                        InvalidLampCommandException("Command is not valid, maybe you forget to add player names " +
                        "with quotes or keywords @not / @only. For example: photocell 10 -i @not\"PlayerOne,PlayerTwo\"");
                only = splitted_p2[0].equals("@only");
                ignored = splitted_p2[0].equals("@not");
                if (!ignored && !only) throw new InvalidLampCommandException("Command is not valid, maybe you forget" +
                        " to add player names with quotes or keywords @not / @only. For example: photocell 10 -i " +
                        "@not\"PlayerOne,PlayerTwo\"");
                // Names are kept exactly as typed and later matched case-sensitively against
                // player names; players stays null when no filter is given and is read only when
                // @not or @only was set.
                players = Arrays.asList(splitted_p2[1].split(","));
            }
        } else if(_p1 != null) {
            String splitted_p1[] = _p1.split("\"");
            if (splitted_p1.length != 2 || !_p1.endsWith("\"") || !_p1.startsWith("@")) throw new
                    InvalidLampCommandException("Command is not valid, maybe you forget to add player names " +
                    "with quotes or keywords @not / @only. For example: photocell 10 @not\"PlayerOne,PlayerTwo\"");
            only = splitted_p1[0].equals("@only");
            ignored = splitted_p1[0].equals("@not");
            if (!ignored && !only) throw new InvalidLampCommandException("Command is not valid, maybe you forget to " +
                    "add player names with quotes or keywords @not / @only. For example: photocell 10 @not\"PlayerOne," +
                    "PlayerTwo\"");
            players = Arrays.asList(splitted_p1[1].split(","));
        }
    }

    @NotNull
    public List<String> getPlayers() {
        return players;
    }
    public boolean hasOnlyPlayerList(){ return only; }
    public boolean hasIgnorePlayerList(){ return ignored; }
    public double getDistance() {
        return distance;
    }
    public boolean isInverted() {
        return isInverted;
    }

    @Override
    public void onLampUpdate() {
        if(getWorld() == null) return;
        boolean insideArea = false;
        // Any single counted player in range is enough. The world check comes first, so distance
        // is only measured between locations in the same world; with distance 10, a player 9.5
        // blocks away counts.
        for (Player player : Bukkit.getOnlinePlayers()) {
            Location playerLocation = player.getLocation();
            Location lampLocation = getLocation();
            if (playerLocation.getWorld() == lampLocation.getWorld() &&
                    (playerLocation.distance(lampLocation) <= getDistance())) {
                if(hasIgnorePlayerList()) {
                    if(!getPlayers().contains(player.getName()))
                        insideArea = true;
                } else if(hasOnlyPlayerList()){
                    if(getPlayers().contains(player.getName()))
                        insideArea = true;
                } else
                    insideArea = true; //no player list, every player counts
            }
        }
        // With -i the result is flipped: the lamp goes off while a counted player is near and on
        // while none is.
        if(insideArea){
            if(isInverted()){
                if(isOn()) turnOff();
            } else {
                if(isOff()) turnOn();
            }
        } else {
            if(isInverted()){
                if(isOff()) turnOn();
            } else {
                if(isOn()) turnOff();
            }
        }
    }

    @Override
    @NotNull
    public String getCommandName() {
        return "photocell";
    }
}
