package unnamed;

/** Stand-in for Play services' message of one service call. */
public final class ServiceMessage {
    public final TaskHandle handle;
    public final ExternalListener listener;
    public final ResultSink sink;

    public ServiceMessage(TaskHandle handle, ExternalListener listener, ResultSink sink) {
        this.handle = handle;
        this.listener = listener;
        this.sink = sink;
    }
}
