/*
 * Dispatches window insets to a view. It uses the platform's dispatchApplyWindowInsets unless
 * InsetsCompat is enabled, in which case InsetsCompat.dispatch handles it.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsDispatcher {
    public static WindowInsets dispatchInsets(View view, WindowInsets windowInsets) {
        if (!InsetsCompat.enabled) {
            return view.dispatchApplyWindowInsets(windowInsets);
        }
        WindowInsets result;
        result = InsetsCompat.dispatch(view, windowInsets);
        return result;
    }

}
