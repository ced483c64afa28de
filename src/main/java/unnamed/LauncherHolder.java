/*
 * Holds a fragment host's queue of launched intent senders and its fragment store; isLoggable
 * checks the "FragmentManager" log tag at a given level.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayDeque;

/**
 * A fragment host's launch bookkeeping: the intent senders started, first in first out, and the
 * fragments their results go to.
 */
public final class LauncherHolder {
    public final ArrayDeque<LaunchedIntent> launchedIntents = new ArrayDeque<>();
    public final FragmentStore store = new FragmentStore();

    public static boolean isLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
