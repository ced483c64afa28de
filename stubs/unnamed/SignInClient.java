package unnamed;

/**
 * Stand-in for the Play services account client. No Play services are reached: the account
 * request never completes, so nothing waiting on it runs.
 */
public final class SignInClient {
    public final ServiceConfig config;

    public SignInClient(ServiceConfig config) {
        this.config = config;
    }

    public final AuthTask requestInfo() {
        return new AuthTask();
    }
}
