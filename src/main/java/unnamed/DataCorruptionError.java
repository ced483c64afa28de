/*
 * A checked IOException that keeps, as its cause, the failure that revealed the corruption.
 */
package unnamed;

/** A stored data file that cannot be read back (its contents are corrupt). */
public class DataCorruptionError extends java.io.IOException {
    public DataCorruptionError(String message, Throwable cause) {
        super(message, cause);
    }
}
