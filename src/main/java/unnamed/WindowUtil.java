/*
 * Builds the night-aware scrim drawable that full-screen dialogs use as their window background.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Window helpers of the launcher's full-screen dialogs. */
public final class WindowUtil {
    private WindowUtil() {
    }

    /**
     * The scrim a full-screen dialog window draws around its panel (it replaces the dim behind):
     * darker in night mode.
     */
    public static Drawable backgroundFor(Context context) {
        boolean night = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Both colours are black, with alpha 0x99 (60%) at night and 0x66 (40%) by day.
        return new ColorDrawable(night ? 0x99000000 : 0x66000000);
    }
}
