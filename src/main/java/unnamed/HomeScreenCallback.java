package unnamed;

import android.content.Context;

/**
 * Ads side: init keeps the application context the ad settings are read from (once per process).
 */
public final class HomeScreenCallback {
    public static Context appContext;

    public static synchronized void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
