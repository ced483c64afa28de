/*
 * Carries the status code of a refused player profile request beside the message that the
 * superclass keeps.
 */
package unnamed;

/** The games server refused a player profile request (its status and message). */
public final class PlayerApiException extends Exception {
    public final int status;

    public PlayerApiException(int status, String message) {
        super(message);
        this.status = status;
    }
}
