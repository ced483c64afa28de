/*
 * Offers static checks for the settings screens. Each call asks its source again, so nothing is
 * cached.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Pro and network state the settings screens ask: whether the user owns Pro (the purchase flags
 * AdPolicy.isPremiumUser reads; no setting passes it), whether the active network is metered, and
 * whether there is no connected network at all.
 */
public final class NetworkUtils {
    public static boolean isPro(Context context) {
        return AdPolicy.isPremiumUser(context);
    }

    public static boolean isMetered(Context context) {
        // Returns false when there is no connectivity service, so a missing service counts as
        // unmetered.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered();
    }

    public static boolean isOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Counts as offline when there is no service, no active network, or the network is not
        // connected.
        return info == null || !info.isConnected();
    }
}
