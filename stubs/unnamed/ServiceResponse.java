package unnamed;

/** Stand-in for Play Billing's service answer. */
public final class ServiceResponse {
    public final int responseCode;

    public ServiceResponse(int responseCode) {
        this.responseCode = responseCode;
    }
}
