/*
 * Runs one of two actions picked by kind. Kind 17 runs the Runnable it wraps. Kind 23 asks for
 * this launcher to become the home app. For kind 23 the target must be an Activity, and for kind
 * 17 it must be a Runnable; a wrong target fails with a ClassCastException. Any other kind does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Makes this launcher the default home app (kind 23, from the settings screen): the system's
 * home-role request where the device offers it and the role is not held yet, else the system's
 * home app settings. Kind 17: the wrapped task, run once the PIN that guards it was typed.
 */
public final class ShortcutGridHolder implements Runnable {
    /**
     * The request code for the role request, so the activity's result handler can recognise the
     * answer.
     */
    public static final int REQUEST_HOME_ROLE = 23;

    public final Object target;
    public final byte kind;

    public ShortcutGridHolder(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 17:
                ((Runnable) this.target).run();
                return;
            case 23:
                openDefaultLauncher();
                return;
            default:
                return;
        }
    }

    public final void openDefaultLauncher() {
        Activity activity = (Activity) target;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = activity.getSystemService(RoleManager.class);
            // The role dialog is shown only when the device offers the home role and this app does
            // not hold it yet; otherwise the home settings screen opens.
            if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_HOME)
                    && !roleManager.isRoleHeld(RoleManager.ROLE_HOME)) {
                // The user's choice comes back to the activity as a result carrying request code
                // 23.
                activity.startActivityForResult(roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME), REQUEST_HOME_ROLE);
                return;
            }
        }
        // This is also reached on versions before Android 10 (Q), which have no RoleManager.
        activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
    }
}
