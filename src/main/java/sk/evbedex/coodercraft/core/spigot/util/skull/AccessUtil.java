package sk.evbedex.coodercraft.core.spigot.util.skull;

import java.lang.reflect.AccessibleObject;

public class AccessUtil {
    /**
     * Makes a method, constructor or field accessible and gives it back.
     */
    public static <T extends AccessibleObject> T setAccessible(T object) {
        // Gives the same object back so the call can wrap a lookup inline.
        object.setAccessible(true);
        return object;
    }
}
