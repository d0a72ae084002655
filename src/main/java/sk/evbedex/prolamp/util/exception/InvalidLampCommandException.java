/*
 * Checked exception holding just a message, which callers must catch or declare.
 */
package sk.evbedex.prolamp.util.exception;

public class InvalidLampCommandException extends Exception {
    public InvalidLampCommandException(String message) {
        super(message);
    }
}
