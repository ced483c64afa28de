package unnamed;

import android.content.Context;

/**
 * Stand-in for a Play services API client: there is no Play services connection, so every request
 * it executes fails.
 */
public final class ServiceClient {
    public final Context context;
    public final ServiceConfig config;

    public ServiceClient(Context context, ServiceConfig config) {
        this.context = context;
        this.config = config;
    }

    public final void execute(RequestSpec request, TaskBridge bridge) {
        bridge.onFailure(new IllegalStateException("Play services are not available"));
    }
}
