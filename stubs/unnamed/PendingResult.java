package unnamed;

/** Stand-in for a Firebase task completed later: it holds its starting value until then. */
public final class PendingResult extends AsyncResult {
    private Object result;
    private boolean complete;

    public PendingResult(Object initial) {
        this.result = initial;
    }

    public final synchronized void complete(Object value) {
        if (!complete) {
            result = value;
            complete = true;
        }
    }

    @Override
    public final synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public final synchronized Object getResult() {
        return result;
    }
}
