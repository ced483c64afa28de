package unnamed;

import java.io.IOException;

/** An {@link IOException} that wraps any unexpected throwable, keeping its type name and message. */
public final class WrappedIOException extends IOException {
    public WrappedIOException(Throwable cause) {
        // A null cause throws NullPointerException while the message is being built.
        super(describe(cause), cause);
    }

    private static String describe(Throwable cause) {
        String typeName = cause.getClass().getSimpleName();
        String message = cause.getMessage();
        String messagePart = (message != null) ? (": " + message) : "";
        // The extra 11 covers "Unexpected ". A cause of type IllegalStateException with message
        // "x" gives "Unexpected IllegalStateException: x".
        StringBuilder sb = new StringBuilder(typeName.length() + messagePart.length() + 11);
        sb.append("Unexpected ");
        sb.append(typeName);
        sb.append(messagePart);
        return sb.toString();
    }
}
