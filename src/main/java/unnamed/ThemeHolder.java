/*
 * Shared static state: the reference starts out empty and may be cleared, so a reader must check
 * get() for null.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The activity whose theme is shown, held weakly for helpers that have no context of their own. */
public final class ThemeHolder {
    public static WeakReference<Activity> activityRef = new WeakReference<>(null);
}
