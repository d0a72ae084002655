/*
 * Turns a message key plus a language into text. The default overload looks up a player's stored
 * language through DefaultDatabaseHelper, which gives UNKNOWN when none is found.
 */
package sk.evbedex.coodercraft.core.language.translator;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sk.evbedex.coodercraft.core.language.Language;
import sk.evbedex.coodercraft.core.util.database.DefaultDatabaseHelper;

/**
 * The caller's translation of message keys.
 */
@FunctionalInterface
public interface Translator {
    /**
     * The language may be null, so implementations must handle null as well as UNKNOWN.
     */
    @NotNull String translate(@NotNull String key, @Nullable Language language);

    /**
     * Translates to the player's stored language.
     */
    default @NotNull String translate(@NotNull String key, @NotNull UUID player) {
        return translate(key, DefaultDatabaseHelper.getPlayerLanguageOrUnknown(player));
    }
}
