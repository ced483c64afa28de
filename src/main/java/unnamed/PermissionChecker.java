/*
 * Checks runtime permissions through ContextCompat, comparing each result with PERMISSION_GRANTED.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether runtime permissions are granted to the app.
 */
public final class PermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True only when every permission in the list is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted. An empty array gives true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) return false;
        }
        return true;
    }
}
