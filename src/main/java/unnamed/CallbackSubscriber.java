/*
 * Turns subscriber callbacks into dispatched events: completion and reset send shared singleton
 * events, and each next value is wrapped with its payload before it is dispatched through the
 * inherited CodedWriter.
 */
package unnamed;

import java.util.Set;

public final class CallbackSubscriber extends CodedWriter implements EventSubscriber
{
    public CallbackSubscriber(final Set set) {
        super(set);
    }
    
    @Override
    public final void onCompleted() {
        this.dispatch(CompletedEvent.INSTANCE);
    }
    
    @Override
    public final void onNextValue(final EventPayload payload) {
        this.dispatch(new CountDownLatchCallback(payload, (byte)6));
    }
    
    @Override
    public final synchronized void onReset() {
        this.dispatch(ResetEvent.INSTANCE);
    }
}
