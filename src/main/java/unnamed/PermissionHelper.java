/*
 * Entry point for the screens' permission flow. requestPermissions answers at once through
 * handleResult when everything is already held, otherwise shows PermissionDialog's rationale or
 * starts the system request. The system's answer is expected to come back through handleResult,
 * which turns grant codes into the granted and denied lists that PermissionCallbacks receives.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the launcher's screens: whether they are held, asking for them (with the
 * screen's rationale when the system wants one) and handing the result to the screen's
 * PermissionCallbacks.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** True when every permission is granted; before Marshmallow they all are. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Before Android 6.0, permissions are granted at install time, so nothing is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return PermissionChecker.hasPermissions(context, permissions);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    /**
     * Asks for the permissions under requestCode. Already held: the host hears at once that all
     * were granted. If any needs a rationale, the rationale dialog comes first.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... permissions) {
        PermissionDialog dialog = PermissionDialog.create(host);
        if (hasPermissions(host, permissions)) {
            // A new int array is all zeros, and zero is PERMISSION_GRANTED, so the host is told
            // that every permission was granted.
            int[] results = new int[permissions.length];
            handleResult(requestCode, permissions.clone(), results, host);
            return;
        }
        // One rationale is enough. At the first permission that needs one, the dialog is shown for
        // the whole request and the system request waits for its allow button.
        for (String permission : permissions) {
            if (dialog.shouldShowRationale(permission)) {
                dialog.showRationaleDialog(rationale, host.getString(android.R.string.ok), host.getString(android.R.string.cancel), R.style.AlertDialogCustom, requestCode, permissions.clone());
                return;
            }
        }
        // Copies of the array are passed, so later changes by the caller do not affect the
        // request.
        dialog.requestPermissions(requestCode, permissions.clone());
    }

    /**
     * Splits a request's result into granted and denied permissions and tells each receiver that
     * is a PermissionCallbacks: the granted ones, then the denied ones, each only when there are any.
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        ArrayList granted = new ArrayList();
        ArrayList denied = new ArrayList();
        for (int i = 0; i < permissions.length; i++) {
            // Zero is PERMISSION_GRANTED. A result array shorter than the permissions counts the
            // rest as denied: for [A, B] with results [0], A is granted and B denied.
            if (i < grantResults.length && grantResults[i] == 0) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            // Receivers that are not PermissionCallbacks are skipped, so any object can be passed.
            if (!(receiver instanceof PermissionCallbacks)) continue;
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) callbacks.onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty()) callbacks.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * True when the user turned down at least one of the permissions for good ("don't ask again"):
     * the system no longer offers a rationale for it, so only the app settings can grant it.
     */
    public static boolean isPermanentlyDenied(Activity host, List permissions) {
        for (Object permission : permissions) {
            // Returns true at the first permission for which the system offers no rationale. An
            // empty list gives false.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, (String) permission)) return true;
        }
        return false;
    }
}
