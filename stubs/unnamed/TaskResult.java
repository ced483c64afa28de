package unnamed;

/** Stand-in for a lazily made Play services client: get returns the one client. */
public final class TaskResult {
    public final ServiceConfig config;
    public SignInClient client;

    public TaskResult(ServiceConfig config) {
        this.config = config;
    }

    public final synchronized Object get() {
        if (this.client == null) {
            this.client = new SignInClient(this.config);
        }
        return this.client;
    }
}
