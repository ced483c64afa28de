package unnamed;

/** Stand-in for a Play services Continuation: turns a completed task into the next answer. */
public interface ResultHandler {
    Object handleFetchResult(PendingTask task) throws Exception;
}
