/*
 * One-shot pre-draw listener. On the owner view's first pre-draw it unregisters itself and posts a
 * kind 13 DispatchTask carrying the rect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Pre-draw step of a folder window's open: on the window's first pre-draw (after layout) it takes
 * itself off the observer and posts the open from the folder icon's rect (DispatchTask 13).
 */
public final class RectUpdateTask implements ViewTreeObserver.OnPreDrawListener {

    public final View owner;
    public final Rect rect;
    public final byte kind;

    public RectUpdateTask(View owner, Rect rect, byte kind) {
        this.owner = owner;
        this.rect = rect;
        this.kind = kind;
    }

    @Override
    public final boolean onPreDraw() {
        ViewTreeObserver observer = owner.getViewTreeObserver();
        // A dead observer can't be used, so removal is skipped then. Removing it here keeps later
        // frames from posting the open again.
        if (observer.isAlive()) observer.removeOnPreDrawListener(this);
        owner.post(new DispatchTask(this, rect, (byte) 13));
        // Returning true lets this frame draw as usual.
        return true;
    }
}
