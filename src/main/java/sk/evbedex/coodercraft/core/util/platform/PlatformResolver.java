package sk.evbedex.coodercraft.core.util.platform;

/**
 * Tells which server platform the library runs on.
 */
public class PlatformResolver {
    /**
     * Spigot, unlike plain Bukkit, gives each player a spigot() part that sends chat components.
     */
    public static boolean isSpigot() {
        try {
            // '$' is how a nested class is named for Class.forName.
            Class.forName("org.bukkit.entity.Player$Spigot");
            return true;
        } catch (ClassNotFoundException e) {
            // Plain Bukkit lacks this class.
            return false;
        }
    }
}
