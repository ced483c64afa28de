package unnamed;

/**
 * Stand-in for Remote Config's activation of fetched values: only the defaults exist, so there is
 * never anything new to activate and the answer is false.
 */
public final class ActivationTask implements ResultHandler {
    public final RemoteConfig config;
    public final PendingTask fetched;
    public final PendingTask active;
    public final byte kind;

    public ActivationTask(RemoteConfig config, PendingTask fetched, PendingTask active, byte kind) {
        this.config = config;
        this.fetched = fetched;
        this.active = active;
        this.kind = kind;
    }

    @Override
    public final Object handleFetchResult(PendingTask task) {
        return TaskUtil.completed(Boolean.FALSE);
    }
}
