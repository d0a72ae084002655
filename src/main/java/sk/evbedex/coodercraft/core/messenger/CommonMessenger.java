package sk.evbedex.coodercraft.core.messenger;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sk.evbedex.coodercraft.core.messenger.console.ConsoleMessenger;

/**
 * Keeps the one messenger that the library's caller hands in, whatever platform it serves.
 */
public class CommonMessenger {
    /**
     * Static, so one messenger serves the whole library; a later setMessenger replaces the earlier
     * one.
     */
    private static ConsoleMessenger messenger;

    /**
     * Null until setMessenger has run.
     */
    public static @Nullable ConsoleMessenger getMessenger() {
        return messenger;
    }

    public static void setMessenger(@NotNull ConsoleMessenger messenger) {
        CommonMessenger.messenger = messenger;
    }

    /**
     * Nothing is written while no messenger has been handed in.
     */
    public static void debug(@NotNull String message) {
        if (Objects.nonNull(messenger)) messenger.debug(message);
    }
}
