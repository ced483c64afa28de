package unnamed;

/**
 * An online game page's answers from the games server, chosen by kind: 6 the answer to a join by
 * code (MultiTaskRunnable 6), the match joined or the failure shown.
 */
public final class TouchTask implements ResultCallback {
    public final OnlineMatchController controller;
    public final byte kind;

    public TouchTask(OnlineMatchController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        if (this.kind == 6) {
            this.controller.onJoined((MatchInfo) result);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        if (this.kind == 6) {
            this.controller.onJoinFailed(error);
        }
    }
}
