/*
 * Wraps the host activity for everything permissions need from it: rationale checks, the system
 * request and AlertDialogs. The message constructor serves plain OK notices through show. The
 * create path is for permission requests, and there a denial is reported back to the host if it
 * implements PermissionCallbacks. Both constructors take an Activity, so the casts in the methods
 * always hold.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.themestime.mac.ui.launcher.R;

import java.util.Arrays;

/**
 * Asks an activity's runtime permissions: the system request, or first a dialog explaining why
 * when the system says a rationale should be shown.
 */
public final class PermissionDialog {
    public final Object host;

    private PermissionDialog(Activity host) {
        this.host = host;
    }

    /** A message dialog with only OK (the file manager's "not available" notices). */
    public PermissionDialog(Activity host, String message) {
        this.host = host;
        this.message = message;
    }

    /**
     * Set only by the message constructor; it stays null for instances made by create.
     */
    public String message;

    public final void show() {
        // The notice is themed by wrapping the context with AlertDialogCustom; the OK button only
        // closes it.
        new AlertDialog.Builder(new ThemedContext(getContext(), R.style.AlertDialogCustom))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static PermissionDialog create(Activity host) {
        return new PermissionDialog(host);
    }

    public final Context getContext() {
        return (Activity) this.host;
    }

    public final boolean shouldShowRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.host, permission);
    }

    public final void requestPermissions(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions((Activity) this.host, permissions, requestCode);
    }

    /**
     * The rationale with an allow and a deny button: allow goes on to the system request, deny
     * reports every permission as denied to the host. The dialog cannot be cancelled.
     */
    public final void showRationaleDialog(String rationale, String positiveText, String negativeText, int theme, final int requestCode, final String... permissions) {
        // A theme of 0 or less uses the platform's default dialog theme.
        AlertDialog.Builder builder = theme > 0 ? new AlertDialog.Builder(getContext(), theme) : new AlertDialog.Builder(getContext());
        builder.setCancelable(false)
                .setMessage(rationale)
                .setPositiveButton(positiveText, (dialog, which) -> requestPermissions(requestCode, permissions))
                .setNegativeButton(negativeText, (dialog, which) -> {
                    // A host that does not implement PermissionCallbacks is not told about the
                    // refusal; the dialog simply closes.
                    if (this.host instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) this.host).onPermissionsDenied(requestCode, Arrays.asList(permissions));
                    }
                })
                .show();
    }
}
