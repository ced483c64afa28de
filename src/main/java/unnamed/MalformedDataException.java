/*
 * A checked IOException for parsed data that breaks its format. create takes the cause first and
 * the message second, the reverse of the constructor's order.
 */
package unnamed;

import java.io.IOException;

/** Parsed data that does not follow its format. */
public final class MalformedDataException extends IOException {
    public MalformedDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MalformedDataException create(Throwable cause, String message) {
        return new MalformedDataException(message, cause);
    }
}
