/*
 * Forwards each event to a remote receiver held in an atomic reference and does nothing while the
 * reference is empty. Remote failures and null-pointer failures are logged and swallowed instead
 * of propagated.
 */
package unnamed;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class EventForwarder implements EventSink {
    public final AtomicReference delegate = new AtomicReference();

    @Override
    public final void onEvent(AdEvent event) {
        // The delegate is read once, so a concurrent swap can't change it between the null check
        // and the call.
        Object obj = this.delegate.get();
        if (obj != null) {
            try {
                ((RemoteEventReceiver) obj).deliver(event);
            } catch (RemoteException e) {
                int i = LogUtil.level;
                LogUtil.warn("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                int i2 = LogUtil.level;
                LogUtil.error("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }
}
