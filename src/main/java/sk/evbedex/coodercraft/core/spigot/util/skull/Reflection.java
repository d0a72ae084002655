package sk.evbedex.coodercraft.core.spigot.util.skull;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.World;

public class Reflection {
    /**
     * The server's internal world, from the server's own world class.
     */
    public static Object getHandle(World world) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Looked up by name at run time. A world class without a public getHandle throws
        // NoSuchMethodException.
        return world.getClass().getMethod("getHandle").invoke(world);
    }
}
