/*
 * Runs on each insets dispatch and takes the union of the system bar and display cutout insets. It
 * pads the root's top by the top inset and adds the left, right and bottom insets to the list's
 * base padding.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the edge-to-edge customise screen clear of the system bars: the root is padded below the
 * status bar, the list keeps its own left and bottom padding plus the bars' side and bottom insets.
 */
public final class CustomiseInsetsListener implements OnApplyWindowInsetsListener {
    public final Activity activity;
    public final float density;
    public final int basePaddingLeft;
    public final View list;
    public final int basePaddingBottom;
    private final int basePaddingRight;

    public CustomiseInsetsListener(Activity activity, float density, int basePaddingLeft, View list, int basePaddingBottom) {
        this.activity = activity;
        this.density = density;
        this.basePaddingLeft = basePaddingLeft;
        this.list = list;
        this.basePaddingBottom = basePaddingBottom;
        // The right padding is captured once here, so repeated dispatches add insets to a fixed
        // base and never pile up; the caller passes the left and bottom bases for the same reason.
        this.basePaddingRight = list.getPaddingRight();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View root, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        root.setPadding(root.getPaddingLeft(), bars.top, root.getPaddingRight(), root.getPaddingBottom());
        list.setPadding(basePaddingLeft + bars.left, list.getPaddingTop(), basePaddingRight + bars.right, basePaddingBottom + bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
