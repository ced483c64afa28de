package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Play services' availability check. It reports Play services present (0) so the
 * code goes on to the billing stand-in, which knows no products; there is never an error dialog.
 */
public final class ServiceAvailability {
    public static final ServiceAvailability instance = new ServiceAvailability();

    public final int isGooglePlayServicesAvailable(Context context, int minVersion) {
        // Always 0 here; the real check reports missing or outdated services.
        return 0;
    }

    public final Dialog getErrorDialog(Activity activity, int status, int requestCode, DialogInterface.OnCancelListener listener) {
        return null;
    }
}
