package unnamed;

/**
 * Stand-in for Firebase Sessions' settings as assembled from their parts (WidgetLoader.get); no
 * session events are sent, so they are only held.
 */
public final class AggregateConfig {
    public final BackgroundConfig background;
    public final RenderConfig localOverrides;
    public final QueryConfig remote;
    public final JsonConfig dataStore;
    public final UrlConfig endpoint;
    public final QtConfig lifecycle;
    public final Object context;

    public AggregateConfig(BackgroundConfig background, RenderConfig localOverrides, QueryConfig remote, JsonConfig dataStore,
                           UrlConfig endpoint, QtConfig lifecycle, Object context) {
        this.background = background;
        this.localOverrides = localOverrides;
        this.remote = remote;
        this.dataStore = dataStore;
        this.endpoint = endpoint;
        this.lifecycle = lifecycle;
        this.context = context;
    }
}
