/*
 * Static helpers for the launcher's preference keys.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** The launcher's preference keys and helpers around them. */
public final class LauncherHelpers {

    /**
     * Suffix of preference keys kept per width class ("gridColumns_wide" and the like): "_wide"
     * when the screen's short side is at least 600 dp, else "_narrow"; wideTabletScreen true
     * swaps the two. Same rule as AdPolicy.sizeSuffix.
     */
    public static String getSizeSuffix(Context context, boolean wideTabletScreen) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080x2340 px phone at density 2.75 has a short side of about 393 dp, below
        // 600, so isWide is false.
        boolean isWide = Math.min(dm.widthPixels, dm.heightPixels) / dm.density >= 600.0F;
        // The two flags are combined as an exclusive or: a wide screen with wideTabletScreen true
        // gives "_narrow".
        return (isWide != wideTabletScreen) ? "_wide" : "_narrow";
    }
}
