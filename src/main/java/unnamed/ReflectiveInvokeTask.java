/*
 * Captures a ViewTracker's status when built. In applyValue it passes that status through a static
 * reflective method and writes the returned long into the message. Built without a tracker,
 * applyValue does nothing.
 */
package unnamed;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;

public final class ReflectiveInvokeTask extends ReflectiveTask {
    public final ViewTracker targetView;
    public long cachedValue;

    public ReflectiveInvokeTask(ReflectionSource source, SignalSource signals, int i, ViewTracker tracker) {
        super(source, "CX4J+2yEJ2HtJzNjBSAFoPZxV3S124qFqsrwrEik3kHdsHRX3oIIB4d/zi0EQ0fu", "gfLiyhD2OvLSOj6bwf+kcmK11rwQ90aeBshxHD6xXgk=", signals, i, 53);
        targetView = tracker;
        if (tracker != null) {
            // A status of -2 or lower is set to -3 on the tracker itself when its view is gone or
            // was never set, before it is cached.
            if (tracker.status <= -2) {
                Reference reference = tracker.viewReference;
                if ((reference != null ? (View) reference.get() : null) == null) {
                    tracker.status = -3L;
                }
            }
            cachedValue = tracker.status;
        }
    }

    @Override
    public final void applyValue() throws IllegalAccessException, InvocationTargetException {
        if (targetView != null) {
            // The result is cast to Long, so the invoked method must return a boxed long.
            Object result = method.invoke((Object) null, new Object[]{cachedValue});
            MessageBuilder messageBuilder = builder;
            messageBuilder.ensureMutable();
            ((SignalMessage) messageBuilder.instance).setValue(((Long) result).longValue());
        }
    }
}
