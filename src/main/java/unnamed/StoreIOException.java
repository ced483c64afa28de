/*
 * An IOException subtype for storage errors, taking a message and an optional cause.
 */
package unnamed;

import java.io.IOException;

public class StoreIOException extends IOException {

    public StoreIOException(String message) {
        super(message);
    }

    public StoreIOException(String message, Throwable cause) {
        super(message, cause);
    }

}
