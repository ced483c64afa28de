/*
 * Readies a view for a measure pass by hand: a view with no layout params gets wrap-content in
 * both directions, and any view is flagged to lay out again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A popup view made ready to be measured by hand: it wraps its content and lays out anew. */
public final class ViewLayoutHelper {
    private ViewLayoutHelper() {
    }

    public static void prepareForMeasure(View view) {
        // Params a view already has are kept as they are.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.forceLayout();
    }
}
