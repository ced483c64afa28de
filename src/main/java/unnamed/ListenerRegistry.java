/*
 * Keeps a list of holders tied to view attachment. register adds the holder at once, then follows
 * its view, adding the holder back on attach and removing it on detach. getListeners and
 * hasAnyListener scan the list by class. Every access locks on the list itself.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * The in-launcher widgets on the home pages that want the launcher's updates (battery, RAM,
 * storage, clock, ...): MainActivity's listenerRegistry. A widget's holder is registered with its
 * view and dropped when that view leaves the window; callers look holders up by their class.
 */
public final class ListenerRegistry {
    public final ArrayList<Object> listeners = new ArrayList<>();

    public final void register(View view, Object holder) {
        synchronized (this.listeners) {
            // The contains check keeps a holder registered twice in the list only once; it is a
            // linear scan.
            if (!this.listeners.contains(holder)) {
                this.listeners.add(holder);
            }
        }
        // Each register call adds a new attach listener, so registering the same view twice
        // installs two listeners that both track the holder.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                synchronized (listeners) {
                    if (!listeners.contains(holder)) {
                        listeners.add(holder);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                synchronized (listeners) {
                    // Removal goes by equals; on reattach the holder comes back at the end of the
                    // list, so its order relative to the others can change.
                    listeners.remove(holder);
                }
            }
        });
    }

    /** The registered holders of the given class, in the order they were registered. */
    public final <T> ArrayList<T> getListeners(Class<T> type) {
        // A new list is returned, so callers can iterate it without holding the lock.
        ArrayList<T> found = new ArrayList<>();
        synchronized (this.listeners) {
            for (Object listener : this.listeners) {
                if (type.isInstance(listener)) {
                    found.add(type.cast(listener));
                }
            }
        }
        return found;
    }

    /** Whether a holder of any of the given classes is registered. */
    public final boolean hasAnyListener(Class<?>... types) {
        synchronized (this.listeners) {
            for (Object listener : this.listeners) {
                for (Class<?> type : types) {
                    if (type.isInstance(listener)) {
                        // Stops at the first match; with no types given, the result is false.
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
