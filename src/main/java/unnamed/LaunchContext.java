/*
 * Gathers what a gesture action needs when it is built: the activity, the shortcut id, and a
 * status bar expand method looked up once by reflection and chosen by API level. A failed lookup
 * leaves statusBarService null, which marks the call as unavailable.
 */
package unnamed;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * What a gesture's action (BackgroundTask kind 28) runs with: the screen, the shortcut id a
 * "shortcut" action starts, and the status bar service with its expand call found by reflection
 * (expandNotificationsPanel from API 17, expand before; setMethod is used when useSetter).
 */
public final class LaunchContext {
    public final Activity activity;
    public final Object shortcutId;
    public final boolean useSetter;
    public Object statusBarService;
    public Object setMethod;
    public Object getMethod;

    public LaunchContext(Activity activity, String shortcutId) {
        this.activity = activity;
        this.shortcutId = shortcutId;
        // True from API 17 on. It decides which method field gets filled, so when the lookup
        // succeeds exactly one of setMethod and getMethod is set.
        this.useSetter = android.os.Build.VERSION.SDK_INT >= 17;
        try {
            // "statusbar" is not a public Context constant; a null result skips the method lookup
            // entirely.
            this.statusBarService = activity.getSystemService("statusbar");
            if (this.statusBarService != null) {
                Class<?> service = this.statusBarService.getClass();
                if (this.useSetter) {
                    this.setMethod = service.getMethod("expandNotificationsPanel");
                } else {
                    this.getMethod = service.getMethod("expand");
                }
            }
        } catch (Exception e) {
            // Without the hidden status bar calls the action does nothing.
            this.statusBarService = null;
        }
    }
}
