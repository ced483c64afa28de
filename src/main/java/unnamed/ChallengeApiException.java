/*
 * Checked exception carrying the HTTP status beside the message, so callers can react to the code.
 */
package unnamed;

/** The games server refused a challenge request (its status and message). */
public final class ChallengeApiException extends Exception {
    public final int status;

    public ChallengeApiException(int status, String message) {
        super(message);
        this.status = status;
    }
}
