package sk.evbedex.coodercraft.core.language;

/**
 * The languages a player's messages can be translated to; UNKNOWN when none is stored.
 */
public enum Language {
    ENGLISH,
    SLOVAK,
    CZECH,
    /**
     * A stored "unknown" also matches this constant by name.
     */
    UNKNOWN
}
