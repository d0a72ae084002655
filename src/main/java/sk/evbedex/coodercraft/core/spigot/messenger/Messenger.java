/*
 * Static facade over the messenger registered in CommonMessenger. Each method looks it up again on
 * every call and forwards to it, so replacing the registered messenger takes effect immediately.
 * The lookup is cast to SpigotMessenger, so these calls fail with ClassCastException if the
 * registered messenger is of another type. Console logging, per-player messages and broadcasts all
 * travel through the same instance.
 */
package sk.evbedex.coodercraft.core.spigot.messenger;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sk.evbedex.coodercraft.core.language.Language;
import sk.evbedex.coodercraft.core.language.translator.Translator;
import sk.evbedex.coodercraft.core.messenger.CommonMessenger;
import sk.evbedex.coodercraft.core.messenger.MessageEnum;
import sk.evbedex.coodercraft.core.messenger.ReplacementFunction;
import sk.evbedex.coodercraft.core.util.database.DefaultDatabaseHelper;

public class Messenger {
    public static SpigotMessenger getMessenger() {
        return (SpigotMessenger) CommonMessenger.getMessenger();
    }

    /**
     * Passing null clears the prefix, and SpigotMessengerImpl then sends messages with no leading
     * text.
     */
    public static void setPrefix(@Nullable String prefix) {
        debug("Messenger prefix set to " + prefix);
        getMessenger().setPrefix(prefix);
    }

    public static @Nullable String getPrefix() {
        return getMessenger().getPrefix();
    }

    /**
     * Null leaves enum-based messages without a translator, and SpigotMessengerImpl then logs an
     * error instead of sending them.
     */
    public static void setTranslator(@Nullable Translator translator) {
        debug("Messenger set database.");
        getMessenger().setTranslator(translator);
    }

    public static @Nullable Translator getTranslator() {
        return getMessenger().getTranslator();
    }

    /**
     * The replacement-taking sendMessage overload uses this to pick the translation language, and
     * the lookup is keyed by the player's UUID.
     */
    public static @Nullable Language getPlayerLanguage(@NotNull Player player) {
        return DefaultDatabaseHelper.getPlayerLanguageOrUnknown(player.getUniqueId());
    }

    public static void info(@NotNull String message) {
        getMessenger().info(message);
    }

    public static void info(@NotNull List<String> messages) {
        getMessenger().info(messages);
    }

    public static void warn(@NotNull String message) {
        getMessenger().warn(message);
    }

    public static void warn(@NotNull List<String> messages) {
        getMessenger().warn(messages);
    }

    public static void error(@NotNull String message) {
        getMessenger().error(message);
    }

    public static void error(@NotNull List<String> messages) {
        getMessenger().error(messages);
    }

    public static void throwableError(@NotNull Throwable throwable) {
        getMessenger().throwableError(throwable);
    }

    public static void throwableError(@NotNull String message, @NotNull Throwable throwable) {
        getMessenger().throwableError(message, throwable);
    }

    public static void debug(@NotNull String message) {
        getMessenger().debug(message);
    }

    public static void debug(@NotNull List<String> messages) {
        getMessenger().debug(messages);
    }

    public static void sendMessageString(@NotNull Player player, @NotNull String message) {
        getMessenger().sendMessageString(player, message);
    }

    /**
     * With SpigotMessengerImpl, the constant's name() is translated for this player and then
     * prefixed and sent.
     */
    public static void sendMessage(@NotNull Player player, @NotNull Enum<? extends MessageEnum> message) {
        getMessenger().sendMessage(player, message);
    }

    public static void sendMessage(@NotNull Player player, @NotNull Enum<? extends MessageEnum> message, @NotNull ReplacementFunction replacement) {
        getMessenger().sendMessage(player, message, replacement);
    }

    /**
     * Goes through the messenger, so with SpigotMessengerImpl the prefix and the brace check for
     * JSON parsing apply to every recipient.
     */
    public static void broadcastRawMessage(@NotNull String message) {
        getMessenger().broadcastMessageString(message);
    }

    public static void broadcastMessage(@NotNull Enum<? extends MessageEnum> message) {
        getMessenger().broadcastMessage(message);
    }

    public static void broadcastMessage(@NotNull Enum<? extends MessageEnum> message, @NotNull ReplacementFunction replacement) {
        getMessenger().broadcastMessage(message, replacement);
    }

    /**
     * Bypasses the messenger entirely: each online player receives the text exactly as given, with
     * no prefix and no JSON parsing.
     */
    public static void rawBroadcastStringMessage(@NotNull String message) {
        Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(message));
    }
}
