/*
 * Sets the window's gravity and size once in the constructor; dismiss(boolean) puts a slide-out in
 * front of the plain dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A tool's sheet: a dialog along the bottom of the screen, closed with TaggedTaskRunnable kind 10. */
public final class SheetDialog extends Dialog {
    public SheetDialog(Context context, View content) {
        super(context);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Set after setContentView: full width, with the height following the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Closes the sheet; when animated, the sheet first slides down out of the screen. */
    public final void dismiss(boolean animated) {
        Window window = getWindow();
        // With no window, or a sheet that is not showing, there is nothing to animate, so it
        // closes at once.
        if (!animated || window == null || !isShowing()) {
            dismiss();
            return;
        }
        View decor = window.getDecorView();
        // Moving down by its own height puts the window just below the screen; dismiss runs only
        // when the 200 ms animation ends.
        decor.animate().translationY(decor.getHeight()).setDuration(200L).withEndAction(this::dismiss).start();
    }
}
