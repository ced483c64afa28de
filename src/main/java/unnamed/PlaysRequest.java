/*
 * Pairs a result with a failure reason, which is null on success. isFinal tells settled outcomes
 * from retryable ones.
 */
package unnamed;

/**
 * The outcome of a request to the app's player server: its result, or the error code it failed
 * with ("offline" and "internal_error" are the app's own; others are the server's).
 */
public final class PlaysRequest {
    public final Object result;
    public final String reason;

    public PlaysRequest(Object result, String reason) {
        this.result = result;
        this.reason = reason;
    }

    /** Succeeded, or refused by the server; an offline or internal failure may be retried. */
    public final boolean isFinal() {
        // For example, a null reason or "not_found" gives true, while "offline" gives false.
        return reason == null || (!"offline".equals(reason) && !"internal_error".equals(reason));
    }
}
