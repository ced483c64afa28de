package unnamed;

/**
 * Stand-in for Play Billing's BillingResult: a response code (0 OK, 1 user cancelled,
 * 3 billing unavailable, 4 item unavailable, 7 item already owned) and a debug message.
 */
public final class BillingResult {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
