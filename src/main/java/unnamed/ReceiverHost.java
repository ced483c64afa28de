/*
 * Forwards each result sent to this receiver to a ReceiverListener. When a handler is set, the
 * call moves onto that handler's thread through a DeferredTask.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * A ResultReceiver whose results go to its listener: on the handler's thread when it has one
 * (posted as DeferredTask type 2), else on the sender's binder thread.
 */
public final class ReceiverHost extends ResultReceiver {
    public final Handler handler;
    public final ReceiverListener listener;

    public ReceiverHost(Handler handler, ReceiverListener listener) {
        // With no handler given to ResultReceiver, onReceiveResult runs on the sending thread, so
        // this class decides where the listener is called.
        super(null);
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (this.handler != null) {
            this.handler.post(new DeferredTask(this, resultCode, resultData));
        } else {
            this.listener.deliver(resultCode, resultData);
        }
    }
}
