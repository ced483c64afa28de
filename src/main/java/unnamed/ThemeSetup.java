/*
 * Lets the activity's content extend behind the status and navigation bars, and makes both bars
 * fully transparent so the home screen shows through them.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

/** Window set-up done before the home screen's layout is inflated: it draws under clear system bars. */
public final class ThemeSetup {
    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
