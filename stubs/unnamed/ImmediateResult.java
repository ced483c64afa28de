package unnamed;

/** Stand-in for a Firebase task made complete with its result. */
public final class ImmediateResult extends AsyncResult {
    public final Object result;

    public ImmediateResult(Object result) {
        this.result = result;
    }

    @Override
    public final boolean isComplete() {
        return true;
    }

    @Override
    public final Object getResult() {
        return result;
    }
}
