/*
 * Window insets listener that replaces a view's top and bottom padding with the system bar sizes
 * plus a fixed extra, then passes the insets on unchanged.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a view clear of the system bars: on every insets pass the view's top padding becomes the
 * status bar height and its bottom padding the navigation bar height (each only when asked for),
 * plus the extra space. Left and right padding are left as they are.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int extraSpace;
    public final boolean applyTop;
    public final boolean applyBottom;

    public InsetsPaddingListener(int extraSpace, boolean applyTop, boolean applyBottom) {
        this.extraSpace = extraSpace;
        this.applyTop = applyTop;
        this.applyBottom = applyBottom;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Padding is set, not added, so repeated insets passes never stack up. With a 63 px status
        // bar and extraSpace 8, the top padding becomes 71 on every pass.
        int top = applyTop ? bars.top + extraSpace : view.getPaddingTop();
        // When a side is not applied, its current padding is kept as it is.
        int bottom = applyBottom ? bars.bottom + extraSpace : view.getPaddingBottom();
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
