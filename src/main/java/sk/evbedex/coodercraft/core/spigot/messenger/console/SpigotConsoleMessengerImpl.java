/*
 * Sends console messages through the Bukkit console sender, putting the prefix from the abstract
 * base before each text; levels other than info differ only by a coloured label.
 */
package sk.evbedex.coodercraft.core.spigot.messenger.console;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.Nullable;

import sk.evbedex.coodercraft.core.language.translator.Translator;
import sk.evbedex.coodercraft.core.messenger.console.AbstractConsoleMessenger;

/**
 * Spigot messenger for sending messages to console specifically for Bukkit server.
 */
public class SpigotConsoleMessengerImpl extends AbstractConsoleMessenger {

    public SpigotConsoleMessengerImpl(@Nullable Translator translator, @Nullable String prefix) {
        super(translator, prefix);
    }

    @Override
    public void info(String message) {
        Bukkit.getConsoleSender().sendMessage(getPrefix() + message);
    }

    @Override
    public void warn(String message) {
        // The § sequences are Minecraft formatting codes: §e yellow for warnings, §c red for
        // errors, §8 dark grey for debug, placed after the prefix and before the label.
        Bukkit.getConsoleSender().sendMessage(getPrefix() + "§eWarning: " + message);
    }

    @Override
    public void error(String message) {
        Bukkit.getConsoleSender().sendMessage(getPrefix() + "§cError: " + message);
    }

    @Override
    public void debug(String message) {
        Bukkit.getConsoleSender().sendMessage(getPrefix() + "§8Debug: " + message);
    }
}
