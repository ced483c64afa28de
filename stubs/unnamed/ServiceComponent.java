package unnamed;

import android.content.Context;

/** Stand-in for the data transport's component: its event store, which also keeps the drop metrics. */
public final class ServiceComponent {
    private static ServiceComponent instance;
    public final EventStore eventStore;
    public final EventStore metricsStore;

    private ServiceComponent(Context context) {
        eventStore = new EventStore(context.getApplicationContext(), new StoreConfig(200));
        metricsStore = eventStore;
    }

    public static synchronized ServiceComponent from(Context context) {
        if (instance == null) instance = new ServiceComponent(context);
        return instance;
    }
}
