package unnamed;

import android.util.Log;

/**
 * Stand-in for the Firebase Messaging OnFailureListener that logs a failed topic request (kind
 * 23: the subscription of the named topic or sender).
 */
public final class TaskFailureListener {
    public final String name;
    public final byte kind;

    public TaskFailureListener(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    public final void onFailure(Exception e) {
        Log.w("FirebaseMessaging", "Request for " + name + " failed", e);
    }
}
