package sk.evbedex.coodercraft.core.messenger;

/**
 * Fills a translated message in before it is sent, e.g. message -> message.replace("%player%", name).
 */
@FunctionalInterface
public interface ReplacementFunction {
    /**
     * Runs after translation, e.g. "WELCOME in SLOVAK" with replace(" in ", " at ") gives "WELCOME
     * at SLOVAK".
     */
    String apply(String message);
}
