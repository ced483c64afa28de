/*
 * Exposes one LifecycleRegistry as this owner's lifecycle, together with the started and resumed
 * counts and flags recording whether pause and stop were already sent.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The whole app's lifecycle (as androidx's ProcessLifecycleOwner): started and resumed activities
 * counted; when the last one pauses, ON_PAUSE and ON_STOP follow after a short delay
 * (TaggedTaskRunnable kind 23), so a rotation does not look like the app leaving.
 */
public final class AppLifecycleTracker implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public int startedCount;
    public int resumedCount;
    /**
     * Both flags start true, since no activity has started or resumed yet.
     */
    public boolean pauseDispatched = true;
    public boolean stopDispatched = true;

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        return registry;
    }
}
