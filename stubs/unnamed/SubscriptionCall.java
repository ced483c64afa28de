package unnamed;

/** Stand-in for the Firebase Messaging call that sends a subscription request through a client. */
public final class SubscriptionCall {
    public final RequestSender client;
    /** An InstallRequest or a TokenRequest. */
    public final Object request;

    public SubscriptionCall(RequestSender client, Object request) {
        this.client = client;
        this.request = request;
    }
}
