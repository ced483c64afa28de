package unnamed;

/**
 * Callback picked by kind. 8: the crash report queued behind the settings task (its ReportTask)
 * runs once that task is done.
 */
public final class ActionCallback implements ResultHandler {
    public final Object target;
    public final byte kind;

    public ActionCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object handleFetchResult(PendingTask task) {
        switch (kind) {
            case 8:
                return ((ReportTask) target).run();
            default:
                return null;
        }
    }
}
