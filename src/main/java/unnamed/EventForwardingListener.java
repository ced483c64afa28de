package unnamed;

/**
 * Forwards every callback unchanged to a delegate. For failure and completion it also posts a
 * shared event object to an event sink after the delegate returns, so sink observers see those two
 * outcomes without wrapping the delegate.
 */
public final class EventForwardingListener implements CallbackListener {
    public final CallbackDelegate delegate;
    public final EventSink eventSink;

    public EventForwardingListener(CallbackDelegate delegate, EventSink eventSink) {
        this.delegate = delegate;
        this.eventSink = eventSink;
    }

    @Override
    public final void onFailed(int code) {
        this.delegate.onFailed(code);
        // The posted event is always the same FailedEvent.INSTANCE and carries no failure code;
        // only the delegate receives code.
        this.eventSink.post(FailedEvent.INSTANCE);
    }

    @Override
    public final void onOpened() {
        this.delegate.onOpened();
    }

    @Override
    public final void onClosed() {
        this.delegate.onClosed();
    }

    @Override
    public final void onClicked() {
        this.delegate.onClicked();
    }

    @Override
    public final void onShown() {
        this.delegate.onShown();
    }

    @Override
    public final void onLoaded() {
        this.delegate.onLoaded();
    }

    @Override
    public final void onStarted() {
        this.delegate.onStarted();
    }

    @Override
    public final void onCompleted() {
        this.delegate.onCompleted();
        // Posted only after the delegate's onCompleted returns, so if the delegate throws, no
        // event is posted.
        this.eventSink.post(CompletedEvent.INSTANCE);
    }

    @Override
    public final void onPaused() {
        this.delegate.onPaused();
    }

    @Override
    public final void onResumed() {
        this.delegate.onResumed();
    }

    @Override
    public final void onDismissed() {
        this.delegate.onDismissed();
    }
}
