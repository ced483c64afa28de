package unnamed;

/** Stand-in for a Play services TaskApiCall builder: the call, the features it needs and its method key. */
public final class TaskRequestBuilder {
    public ApiFeature[] features;
    public SubscriptionCall request;
    public int tag;
    /** Whether Play services may resolve a missing feature by itself. */
    public boolean autoResolve;

    public static TaskRequestBuilder newBuilder() {
        return new TaskRequestBuilder();
    }

    public final TaskRequestBuilder build() {
        if (request == null) throw new IllegalArgumentException("execute parameter required");
        return this;
    }
}
