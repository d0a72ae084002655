/*
 * Checked exception with only a message; callers have to catch or declare it.
 */
package sk.evbedex.prolamp.util.exception;

public class NotEnoughLampException extends Exception {
    public NotEnoughLampException(String message) {
        super(message);
    }
}
