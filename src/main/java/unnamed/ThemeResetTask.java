/*
 * Picks one of three MainActivity calls from its kind and the boolean result. It does nothing once
 * the activity is finishing or destroyed.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Told whether the launcher's storage folder is empty. Kind 0 (a theme package with its
 * resources applied): with the theme's files gone the theme is reset, otherwise its icon settings
 * are applied again. Kind 1 (no theme resources): the home pages only redraw their icons.
 */
public final class ThemeResetTask implements ShortcutCallback {
    public final MainActivity activity;
    public final byte kind;

    public ThemeResetTask(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(boolean noFiles) {
        MainActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Any kind other than 0 takes the redraw path, where the result is not read.
        if (this.kind == 0) {
            if (noFiles) {
                activity.resetTheme();
            } else {
                activity.refreshIconSettings();
            }
            return;
        }
        activity.notifyAdapters();
    }
}
