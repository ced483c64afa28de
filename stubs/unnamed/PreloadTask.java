package unnamed;

/**
 * Stand-in for the data transport's scheduled send job (JobInfoSchedulerService): the transport
 * context whose stored events it sends first, at the highest priority (TaskDispatcher 4).
 */
public final class PreloadTask {
    public final EventContext requestHolder;

    public PreloadTask(EventContext requestHolder) {
        this.requestHolder = requestHolder;
    }
}
