package unnamed;

/** Stand-in for Play services' connection a service call goes over; nothing is connected. */
public final class NetworkEndpoint {
    private int nextHandle;

    public final synchronized TaskHandle newHandle() {
        return new TaskHandle(++nextHandle);
    }

    /** There is no Play services process: the call fails at once. */
    public final void send(TaskHandle handle, int code, ServiceMessage message) {
        message.sink.onFailure(code);
    }
}
