package unnamed;

/**
 * Stand-in for a Play services API host and its client. No Play services are reached: a request
 * never completes, so its callback is never called.
 */
public final class SessionHost {
    public final Client client = new Client();

    public static final class Client {
        public final void request(int apiId, int requestCode, boolean forceConnect, boolean userInitiated, Object callback) {
            // No service to send the request to.
        }
    }
}
