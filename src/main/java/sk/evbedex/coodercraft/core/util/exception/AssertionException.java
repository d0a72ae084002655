/*
 * Checked, message-only exception, thrown by Util.assertNull and declared by the typed
 * configuration getters.
 */
package sk.evbedex.coodercraft.core.util.exception;

public class AssertionException extends Exception {
    public AssertionException(String message) {
        super(message);
    }
}
