/*
 * Checked, message-only exception that Service.init may throw when setup fails.
 */
package sk.evbedex.coodercraft.core.util.exception;

public class ServiceInitiationException extends Exception {
    public ServiceInitiationException(String message) {
        super(message);
    }
}
