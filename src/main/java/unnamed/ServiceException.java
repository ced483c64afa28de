/*
 * Checked exception carrying a server error code and an HTTP status; with a null message, the code
 * becomes the message.
 */
package unnamed;

/** An error answer of the app's player server: its error code and HTTP status. */
public final class ServiceException extends Exception {
    public final String code;
    public final int status;

    public ServiceException(String code, int status, String message) {
        super(message != null ? message : code);
        this.code = code;
        this.status = status;
    }
}
