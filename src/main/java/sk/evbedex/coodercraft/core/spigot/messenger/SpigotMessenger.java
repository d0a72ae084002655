/*
 * Contract for a console messenger that can also reach players. Each message is raw text or a
 * MessageEnum constant, optionally with a ReplacementFunction, and goes to one player or to all
 * online players. Every single-message method has a List overload.
 */
package sk.evbedex.coodercraft.core.spigot.messenger;

import java.util.List;

import org.bukkit.entity.Player;

import sk.evbedex.coodercraft.core.messenger.MessageEnum;
import sk.evbedex.coodercraft.core.messenger.ReplacementFunction;
import sk.evbedex.coodercraft.core.messenger.console.ConsoleMessenger;

public interface SpigotMessenger extends ConsoleMessenger {
    void sendMessageString(Player player, String message);
    void sendMessageString(Player player, List<String> messages);
    /**
     * In SpigotMessengerImpl, the constant's name() is the translation key.
     */
    void sendMessage(Player player, Enum<? extends MessageEnum> message);
    void sendMessage(Player player, Enum<? extends MessageEnum> message, ReplacementFunction replacement);
    void sendMessage(Player player, List<Enum<? extends MessageEnum>> messages);
    void sendMessage(Player player, List<Enum<? extends MessageEnum>> messages, ReplacementFunction replacement);
    void broadcastMessageString(String message);
    void broadcastMessageString(List<String> messages);
    void broadcastMessage(Enum<? extends MessageEnum> message);
    void broadcastMessage(Enum<? extends MessageEnum> message, ReplacementFunction replacement);
    void broadcastMessage(List<Enum<? extends MessageEnum>> messages);
    void broadcastMessage(List<Enum<? extends MessageEnum>> messages, ReplacementFunction replacement);
}
