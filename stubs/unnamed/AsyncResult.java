package unnamed;

/** Stand-in for a Firebase task: a result that is complete or not yet. */
public abstract class AsyncResult {
    public abstract boolean isComplete();

    public abstract Object getResult();
}
