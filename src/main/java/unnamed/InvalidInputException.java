/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package unnamed;

public final class InvalidInputException extends RuntimeException {
    public InvalidInputException(String str) {
        super(str);
    }
}
