/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package sk.evbedex.prolamp.util.exception;

public class AssertionException extends Exception {
    public AssertionException(String message) {
        super(message);
    }
}
