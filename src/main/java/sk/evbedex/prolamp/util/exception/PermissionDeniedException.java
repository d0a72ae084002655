/*
 * Checked, message-only exception that callers must catch or declare.
 */
package sk.evbedex.prolamp.util.exception;

public class PermissionDeniedException extends Exception {
    public PermissionDeniedException(String message) {
        super(message);
    }
}
