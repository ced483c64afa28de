/*
 * A single callback, refresh, that the holder calls with a context to have the implementation redo
 * its look; no state passes through the interface itself.
 */
package unnamed;

import android.content.Context;

/**
 * A battery widget the launcher keeps in its own MainActivity field (adListener, rewardHelper) rather than only in
 * listenerRegistry: the refresh-icons broadcast (ActionTask3 kind 26) has it take its colours
 * again from the applied theme.
 */
public interface AdHelper {
    void refresh(Context context);
}
