/*
 * Touch listener that ignores cancellation and turns a long press into a TaskMessage with a null
 * payload and kind 0, dispatched to the target.
 */
package unnamed;

public final class ForwardingListener implements TouchListener {
    public final TaskTarget target;

    public ForwardingListener(TaskTarget taskTarget) {
        this.target = taskTarget;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onLongPress() {
        this.target.dispatch(new TaskMessage(null, (byte) 0));
    }
}
