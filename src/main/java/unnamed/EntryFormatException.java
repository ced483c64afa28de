/*
 * A checked exception with only a message; EntryParser throws it for malformed entries.
 */
package unnamed;

/** An entry whose bytes cannot be read as its type says. */
public class EntryFormatException extends Exception {
    public EntryFormatException(String message) {
        super(message);
    }
}
