package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;

/**
 * Pro and network state the settings screens ask: whether the user owns Pro (the purchase flags
 * AdPolicy.isPremiumUser reads, or the debug unlock of a debuggable build), and whether the active
 * network is metered.
 */
public final class NetworkUtils {
    public static boolean isPro(Context context) {
        // The debug unlock exists only in debuggable builds; the settings screen shows its switch
        // there, on by default.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable && PreferenceHelper.getPreferences(context.getApplicationContext()).getBoolean("debug_unlock_pro", true)) {
            return true;
        }
        return AdPolicy.isPremiumUser(context);
    }

    public static boolean isMetered(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered();
    }
}
