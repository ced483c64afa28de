/*
 * Wraps a view supplier in a frame. The constructor builds the first child at once, and each
 * refresh discards every child and asks the supplier for a new view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.function.Supplier;

/**
 * A panel whose content is built by a supplier. refresh (TaskRunnable2 kind 2, posted once what it
 * shows has changed) builds the content again in place of the old one.
 */
public final class ContentPanel extends FrameLayout {
    public final Supplier<View> content;

    public ContentPanel(Context context, Supplier<View> content) {
        super(context);
        this.content = content;
        refresh();
    }

    public final void refresh() {
        // Removing first keeps exactly one child, so repeated refreshes never stack views.
        removeAllViews();
        addView(this.content.get());
    }
}
