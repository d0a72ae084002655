/*
 * Maps each lamp subclass to the command word that creates it, for example "photocell" to
 * PhotoCellLamp. getByCommandName resolves a word back to its constant.
 */
package sk.evbedex.prolamp.lamp;

import sk.evbedex.prolamp.lamp.type.LinkedLamp;
import sk.evbedex.prolamp.lamp.type.NightLamp;
import sk.evbedex.prolamp.lamp.type.PermanentLamp;
import sk.evbedex.prolamp.lamp.type.PhotoCellLamp;
import sk.evbedex.prolamp.lamp.type.TimeLamp;

public enum LampType {

    PermanentLamp(PermanentLamp.class, "always"),
    PhotoCellLamp(PhotoCellLamp.class, "photocell"),
    LinkedLamp(LinkedLamp.class, "linkto"),
    TimeLamp(TimeLamp.class, "time"),
    NightLamp(NightLamp.class, "night");

    /**
     * Raw Class reference to the lamp subclass for this type.
     */
    private final Class clazz;
    private final String commandName;

    LampType(Class clazz, String commandName) {
        this.clazz = clazz;
        this.commandName = commandName;
    }

    /**
     * Case-sensitive linear search over all constants. It returns null for an unknown or null
     * name, such as "Night".
     */
    public static LampType getByCommandName(String commandName) {
        for (LampType lampType : LampType.values()) {
            if (lampType.getCommandName().equals(commandName)) {
                return lampType;
            }
        }
        return null;
    }

    public String getCommandName() {
        return commandName;
    }

    public Class getClazz() {
        return clazz;
    }

}
