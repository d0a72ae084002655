package sk.evbedex.coodercraft.core.util;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import sk.evbedex.coodercraft.core.util.exception.AssertionException;

public class Util {
    /**
     * Turns each single '&' into '§', and "&&" into a plain '&'.
     */
    @NotNull
    public static String translateColorCodes(@NotNull String message) {
        // A placeholder keeps "&&" apart while single '&' become '§'; it must never appear in
        // actual text.
        message = message.replaceAll("&&", "12d274a2-affc-43a5-aa00-5f79fbdfdd94");
        // After the swap every '&' left is single. For example "&&a&b" gives "&a§b", and "&&&"
        // gives "&§".
        message = message.replaceAll("&", "§");
        message = message.replaceAll("12d274a2-affc-43a5-aa00-5f79fbdfdd94", "&");
        return message;
    }

    @NotNull
    public static <T> T assertNull(T object) throws AssertionException {
        if (Objects.isNull(object)) {
            throw new AssertionException("Cannot be null.");
        }
        return object;
    }
}
