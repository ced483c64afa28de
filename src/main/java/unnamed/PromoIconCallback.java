/*
 * Receives whether the promoted app's desktop shortcut was placed. Only on success does it store
 * the package under promotionAppPkg through the activity's preferences editor, so a failure leaves
 * the stored value as it was.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Told whether the home screen placed the promoted app's desktop icon (MainActivityTask 5): once it
 * is placed its package is kept as promotionAppPkg, so the same promotion is not placed again.
 */
public final class PromoIconCallback implements ShortcutCallback {
    public final MainActivity activity;
    public final String pkg;

    public PromoIconCallback(MainActivity activity, String pkg) {
        this.activity = activity;
        this.pkg = pkg;
    }

    @Override
    public final void onResult(boolean placed) {
        if (placed) {
            this.activity.prefsEditor.putString("promotionAppPkg", this.pkg);
            // Without apply, the put would stay in the editor and never be saved.
            this.activity.prefsEditor.apply();
        }
    }
}
