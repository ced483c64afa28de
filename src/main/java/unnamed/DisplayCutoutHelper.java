/*
 * Writes the cutout mode into the given layout params only on API 28 and later, where that field
 * exists; on older releases the params are left as they were.
 */
package unnamed;

import android.os.Build;
import android.view.WindowManager;

/**
 * How the window is laid out around a display cutout: 1 short edges, 3 always (API 30+).
 */
public final class DisplayCutoutHelper {
    private DisplayCutoutHelper() {
    }

    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        if (Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = mode;
        }
    }
}
