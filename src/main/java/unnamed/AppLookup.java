/*
 * Static checks on a fixed package list. isSpecialPackage tells whether a package is on it, and
 * resolve asks the package manager for that package's launch intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Apps that come with the system and that the user may switch off (the Google app, YouTube): the
 * package stays installed when disabled, so such an app counts as present only while it can be
 * launched.
 */
public final class AppLookup {
    public static final String[] SYSTEM_APPS = {
            "com.google.android.googlequicksearchbox",
            "com.google.android.youtube"
    };

    private AppLookup() {
    }

    public static boolean isSpecialPackage(String packageName) {
        // Linear search over the short list; a null name matches nothing and gives false.
        for (String app : SYSTEM_APPS) {
            if (app.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** The app's launch intent, null when it has none (disabled or not installed). */
    public static Intent resolve(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
