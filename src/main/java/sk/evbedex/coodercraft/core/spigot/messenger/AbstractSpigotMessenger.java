/*
 * Implements the list overloads of SpigotMessenger by looping over the list and passing each
 * element, in order, to the matching single-message overload, which subclasses supply. An empty
 * list sends nothing. With SpigotMessengerImpl, a broadcast of two messages sends the first to
 * every online player before the second.
 */
package sk.evbedex.coodercraft.core.spigot.messenger;

import java.util.List;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

import sk.evbedex.coodercraft.core.language.translator.Translator;
import sk.evbedex.coodercraft.core.messenger.MessageEnum;
import sk.evbedex.coodercraft.core.messenger.ReplacementFunction;
import sk.evbedex.coodercraft.core.spigot.messenger.console.SpigotConsoleMessengerImpl;

public abstract class AbstractSpigotMessenger extends SpigotConsoleMessengerImpl implements SpigotMessenger {
    /**
     * Translator and prefix may both be null; they are handed to SpigotConsoleMessengerImpl
     * unchanged.
     */
    public AbstractSpigotMessenger(@Nullable Translator translator, @Nullable String prefix) {
        super(translator, prefix);
    }

    @Override
    public void sendMessageString(Player player, List<String> messages) {
        messages.forEach(message -> sendMessageString(player, message));
    }

    @Override
    public void sendMessage(Player player, List<Enum<? extends MessageEnum>> messages) {
        messages.forEach(message -> sendMessage(player, message));
    }

    @Override
    public void sendMessage(Player player, List<Enum<? extends MessageEnum>> messages, ReplacementFunction replacement) {
        // The same replacement function is applied to every message in the list.
        messages.forEach(message -> sendMessage(player, message, replacement));
    }

    @Override
    public void broadcastMessageString(List<String> messages) {
        messages.forEach(this::broadcastMessageString);
    }

    @Override
    public void broadcastMessage(List<Enum<? extends MessageEnum>> messages) {
        messages.forEach(this::broadcastMessage);
    }

    @Override
    public void broadcastMessage(List<Enum<? extends MessageEnum>> messages, ReplacementFunction replacement) {
        messages.forEach(message -> broadcastMessage(message, replacement));
    }
}
