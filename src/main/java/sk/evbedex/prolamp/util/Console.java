/*
 * Sends messages to the server console at four levels. info, warn and error all start with the
 * standard plugin prefix; warn and error add a coloured label after it, and debug uses its own
 * prefix instead. throwableError reports a throwable's message and stack trace as one error line.
 */
package sk.evbedex.prolamp.util;

import org.bukkit.Bukkit;

public class Console {
    public static void info(String message) {
        Bukkit.getConsoleSender().sendMessage(Constants.PREFIX + message);
    }

    public static void warn(String message) {
        Bukkit.getConsoleSender().sendMessage(Constants.PREFIX + "§eWarning: " + message);
    }

    public static void error(String message) {
        Bukkit.getConsoleSender().sendMessage(Constants.PREFIX + "§cError: " + message);
    }

    public static void throwableError(Throwable t) {
        // A throwable with no message prints the word null before its trace.
        error(t.getMessage()+"\n"+Util.stackTraceToString(t));
    }

    public static void debug(String message) {
        Bukkit.getConsoleSender().sendMessage(Constants.DEBUGPREFIX + message);
    }
}
