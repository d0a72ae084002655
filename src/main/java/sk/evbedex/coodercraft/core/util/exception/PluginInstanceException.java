package sk.evbedex.coodercraft.core.util.exception;

/**
 * Unchecked, so getPlugin callers need not declare it.
 */
public class PluginInstanceException extends RuntimeException {
    /**
     * EvbedexCore.getPlugin throws it while no plugin has been handed in.
     */
    public PluginInstanceException(String message) {
        super(message);
    }
}
