package sk.evbedex.coodercraft.core.util.database;

import java.util.Objects;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sk.evbedex.coodercraft.core.config.Configuration;
import sk.evbedex.coodercraft.core.language.Language;

/**
 * Reads stored player data from the configuration the caller hands in, where each player's UUID
 * holds a "language" value, such as "SLOVAK".
 */
public class DefaultDatabaseHelper {
    /**
     * Static and shared; null until setPlayerData runs, and null again if null is passed.
     */
    private static Configuration playerData;

    public static void setPlayerData(@Nullable Configuration playerData) {
        DefaultDatabaseHelper.playerData = playerData;
    }

    /**
     * UNKNOWN when there is no player data, no language for the player, or a language that isn't
     * known.
     */
    public static @NotNull Language getPlayerLanguageOrUnknown(@NotNull UUID player) {
        // The path is the UUID followed by ".language". A missing value gives null, and
        // equalsIgnoreCase(null) is false.
        String language = Objects.isNull(playerData) ? null : playerData.getString(player + ".language");
        for (Language known : Language.values()) {
            // Case is ignored, so a stored "slovak" matches SLOVAK.
            if (known.name().equalsIgnoreCase(language)) return known;
        }
        return Language.UNKNOWN;
    }
}
