/*
 * Cleans up after a banner view. Once the view leaves the window, target is removed from the
 * shared pending-events collection and the listener unregisters itself, so the cleanup runs at
 * most once.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.FileExplorerApp;

/**
 * Kind 9: a banner view waiting for the ad SDK; when the view leaves the window its queued load is
 * dropped from FileExplorerApp's pending events.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object target;
    public final byte kind;

    public AttachStateListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Locks the collection itself, which is the lock other code must also take when using
        // pendingEvents.
        synchronized (FileExplorerApp.pendingEvents) {
            FileExplorerApp.pendingEvents.remove(target);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
