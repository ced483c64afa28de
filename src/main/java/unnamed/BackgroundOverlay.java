/*
 * Builds an overlay child view for a ViewGroup and records the group's background colour when that
 * background is a plain ColorDrawable. The constructor hides the overlay, registers listeners on
 * it, and then either inserts it at index 0 right away or defers the insertion to a child whose
 * attach state does not match the parent's.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class BackgroundOverlay {
    public u62 state = u62.e;
    public final ArrayList items = new ArrayList();

    public final hu4 overlayView;
    /**
     * Stays 0 unless the group's background is a ColorDrawable.
     */
    public int backgroundColor = 0;
    public u62 lastState = u62.e;

    public BackgroundOverlay(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof ColorDrawable) {
            this.backgroundColor = ((ColorDrawable) background).getColor();
        }
        this.overlayView = new hu4(this, viewGroup.getContext(), viewGroup);
        // 8 is View.GONE, so the overlay starts hidden and takes no layout space.
        this.overlayView.setVisibility(8);
        // Lets the framework skip drawing for this view.
        this.overlayView.setWillNotDraw(true);
        y3 listener = new y3(this, (byte) 28);
        WeakHashMap viewMap = uh5.a;
        lh5.c(this.overlayView, listener);
        aq5.a(this.overlayView, new iu4(this));
        // The last child whose attach state differs from the parent's; the overlay is added once it attaches.
        View view = null;
        // Walks from the highest index down and stops at the first mismatch.
        for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = viewGroup.getChildAt(childCount);
            if (childAt.isAttachedToWindow() != viewGroup.isAttachedToWindow()) {
                view = childAt;
                break;
            }
        }
        if (view == null) {
            // Index 0 puts the overlay first in the default drawing order, so it draws underneath
            // the other children.
            viewGroup.addView(this.overlayView, 0);
        } else {
            view.addOnAttachStateChangeListener(new en1(viewGroup, this.overlayView, (byte) 1));
        }
    }
}
