/*
 * Sends prefixed messages to players and chooses, per message, between Bukkit's plain chat and
 * JSONMessage parsing. Enum messages are translated by their name() before sending. A broadcast
 * repeats the single-player send for each online player, so every recipient gets its own
 * translation.
 */
package sk.evbedex.coodercraft.core.spigot.messenger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sk.evbedex.coodercraft.core.language.Language;
import sk.evbedex.coodercraft.core.language.translator.Translator;
import sk.evbedex.coodercraft.core.messenger.MessageEnum;
import sk.evbedex.coodercraft.core.messenger.ReplacementFunction;
import sk.evbedex.coodercraft.core.spigot.util.jsonmessage.JSONMessage;
import sk.evbedex.coodercraft.core.util.Util;
import sk.evbedex.coodercraft.core.util.exception.AssertionException;

public class SpigotMessengerImpl extends AbstractSpigotMessenger implements SpigotMessenger {
    public SpigotMessengerImpl() {
        super(null, null);
    }

    public SpigotMessengerImpl(@Nullable String prefix) {
        super(null, prefix);
    }

    public SpigotMessengerImpl(@NotNull Translator translator) {
        super(translator, null);
    }

    public SpigotMessengerImpl(@NotNull Translator translator, @Nullable String prefix) {
        super(translator, prefix);
    }

    @Override
    public void sendMessageString(Player player, String message) {
        // The JSON path is taken whenever the text contains both braces anywhere, in any order:
        // "Hi {player}" goes through JSONMessage.parse, while "Hi player" goes straight to chat.
        // On the JSON path, a non-null prefix is joined to the text with the {then} marker before
        // parsing. On the plain path, prefix "[S] " and "Hello" give "[S] Hello". A null prefix
        // adds nothing.
        if (message.contains("{") && message.contains("}")) {
            String prefix = getPrefix() == null ? "" : getPrefix() + "{then}";
            JSONMessage.parse(prefix + message).send(player);
        } else {
            String prefix = getPrefix() == null ? "" : getPrefix();
            player.sendMessage(prefix + message);
        }
    }

    @Override
    public void sendMessage(Player player, Enum<? extends MessageEnum> message) {
        try {
            // This overload translates with the player's UUID, while the replacement overload
            // first resolves a Language through Messenger.getPlayerLanguage.
            String messageString = Util.assertNull(getTranslator()).translate(message.name(), player.getUniqueId());
            if (messageString.contains("{") && messageString.contains("}")) {
                String prefix = getPrefix() == null ? "" : getPrefix() + "{then}";
                JSONMessage.parse(prefix + messageString).send(player);
            } else {
                String prefix = getPrefix() == null ? "" : getPrefix();
                player.sendMessage(prefix + messageString);
            }
        } catch (AssertionException e) {
            // Any AssertionException from the try block is reported as a missing translator, and
            // the player receives nothing.
            error("Cannot send message " + message.name() + " to " + player.getName() + ", because there is no translator.");
        }
    }

    @Override
    public void sendMessage(Player player, Enum<? extends MessageEnum> message, ReplacementFunction replacement) {
        try {
            Language language = Messenger.getPlayerLanguage(player);
            String messageString = Util.assertNull(getTranslator()).translate(message.name(), language);
            // Replacement runs on the translated text before the brace check, so placeholders it
            // inserts can switch the message onto the JSON path.
            messageString = replacement.apply(messageString);
            if (messageString.contains("{") && messageString.contains("}")) {
                String prefix = getPrefix() == null ? "" : getPrefix() + "{then}";
                JSONMessage.parse(prefix + messageString).send(player);
            } else {
                String prefix = getPrefix() == null ? "" : getPrefix();
                player.sendMessage(prefix + messageString);
            }
        } catch (AssertionException e) {
            error("Cannot send message " + message.name() + " to " + player.getName() + ", because there is no translator.");
        }
    }

    @Override
    public void broadcastMessageString(String message) {
        // Each online player gets a separate sendMessageString call, so a JSON message is parsed
        // once per recipient.
        Bukkit.getOnlinePlayers().forEach(player -> sendMessageString(player, message));
    }

    @Override
    public void broadcastMessage(Enum<? extends MessageEnum> message) {
        Bukkit.getOnlinePlayers().forEach(player -> sendMessage(player, message));
    }

    @Override
    public void broadcastMessage(Enum<? extends MessageEnum> message, ReplacementFunction replacement) {
        Bukkit.getOnlinePlayers().forEach(player -> sendMessage(player, message, replacement));
    }
}
