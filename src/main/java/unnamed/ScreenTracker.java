/*
 * Records the latest screen name in a static field and logs it through Analytics as a screen_view
 * event with a screen_name parameter.
 */
package unnamed;

import android.os.Bundle;

/** Reports which launcher screen was opened (app drawer and the like) as a screen view. */
public final class ScreenTracker {
    public static String lastScreen;

    public static void onScreenShown(String screen) {
        lastScreen = screen;
        Bundle params = new Bundle();
        params.putString("screen_name", screen);
        Analytics.logEvent("screen_view", params);
    }
}
