/*
 * Reads the current configuration's width and height in dp to decide whether a panel has room for
 * a wide layout.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/** Screen shape checks for the tool panels. */
public final class ScreenUtils {

    /** Landscape with room for two columns (at least 480dp wide), or any screen 600dp wide. */
    public static boolean isWide(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // For example, 540 by 360 counts as wide (landscape and at least 480), while 480 by 800
        // does not.
        return config.screenWidthDp >= 600 || (config.screenWidthDp > config.screenHeightDp && config.screenWidthDp >= 480);
    }
}
