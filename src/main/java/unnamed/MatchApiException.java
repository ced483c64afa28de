/*
 * Checked exception holding the status and error text that MatchApi.request took from a refused
 * reply.
 */
package unnamed;

/** The games server refused an online match request (its status and message). */
public final class MatchApiException extends Exception {
    public final int status;

    public MatchApiException(int status, String message) {
        super(message);
        this.status = status;
    }
}
