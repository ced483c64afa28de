/*
 * Placement callback for a desktop icon. Kind 0 with a true result records isAdRemoveIconPlaced in
 * the app's preferences; a false result or any other kind changes nothing.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 0 (MainTask 2): told whether the home screen placed the "Remove ads" desktop icon; once it
 * is placed it is not offered again (isAdRemoveIconPlaced).
 */
public final class RemoveAdsAction implements ShortcutCallback {
    public final MainTask task;
    public final byte kind;

    public RemoveAdsAction(MainTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onResult(boolean placed) {
        if (this.kind == 0 && placed) {
            MainActivity activity = this.task.activity;
            PreferenceHelper.getPreferences(activity.getApplicationContext()).edit().putBoolean("isAdRemoveIconPlaced", true).apply();
        }
    }
}
