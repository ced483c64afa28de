package unnamed;

/** Stand-in for Play Billing's listener of a service answer. */
public interface ServiceListener {
    void onResponse(ServiceResponse response);
}
