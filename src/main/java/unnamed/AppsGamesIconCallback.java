/*
 * Receives the outcome of pinning the apps-and-games icon. On success the activity places the
 * icon; otherwise the activity's checked flag is cleared.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 2: once the apps-and-games icon is on the home screen it is recorded as placed; a refusal leaves it to the next check. */
public final class AppsGamesIconCallback implements ShortcutCallback {
    public final MainActivity activity;
    public final byte kind;

    public AppsGamesIconCallback(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(boolean placed) {
        MainActivity activity = this.activity;
        if (placed) {
            // The call is posted to the UI thread, so placeAppsGamesIcon runs there whichever
            // thread reports the result.
            activity.runOnUiThread(() -> activity.placeAppsGamesIcon(true));
        } else {
            activity.appsGamesIconChecked = false;
        }
    }
}
