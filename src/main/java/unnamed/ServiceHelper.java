/*
 * Registers broadcast receivers in two steps. register marks the receiver pending and posts the
 * real registration. That registration runs only if the receiver is still pending, the helper
 * isn't closed and the receiver isn't already registered. The lock covers closed and the receivers
 * set, so registration and closing can't interleave.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * MainActivity's broadcast receivers. register queues a registration that runs on the main
 * thread after what is already queued there; a receiver taken out of pending before then is not
 * registered. Once closed (the activity is destroyed) nothing more is registered. flags are
 * Context.RECEIVER_EXPORTED (2) or RECEIVER_NOT_EXPORTED (4).
 */
public final class ServiceHelper {
    public final Context context;
    public final Object lock = new Object();
    /**
     * A synchronized set, because register may add from any thread while the posted task removes.
     */
    public final Set<BroadcastReceiver> pending = Collections.synchronizedSet(new HashSet<>());
    /** The registered receivers; guarded by lock. */
    public final Set<BroadcastReceiver> receivers = new HashSet<>();
    /** Guarded by lock. */
    public boolean closed;

    public ServiceHelper(Context context) {
        this.context = context;
    }

    public final void register(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        pending.add(receiver);
        TaskExecutor.post(() -> {
            // remove returns false when the receiver was taken out, or an earlier post for it
            // already ran. Registering twice before the post runs therefore registers once.
            if (!pending.remove(receiver)) {
                return;
            }
            synchronized (lock) {
                if (closed || receivers.contains(receiver)) {
                    return;
                }
                try {
                    // The flags overload exists from API 33; older versions use the two-argument
                    // form, and flags is not passed.
                    if (Build.VERSION.SDK_INT >= 33) {
                        context.registerReceiver(receiver, filter, flags);
                    } else {
                        context.registerReceiver(receiver, filter);
                    }
                    // Recorded only after registerReceiver succeeds, so a failed registration is
                    // never in the set.
                    receivers.add(receiver);
                } catch (RuntimeException e) {
                    // The exception is logged and swallowed, leaving the receiver neither pending
                    // nor registered.
                    Log2.warn("BackgroundReceivers", e);
                }
            }
        });
    }
}
