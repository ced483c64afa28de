/*
 * Callback for the games server's answer to a profile change. Both outcomes clear the screen's
 * busy flags. Success shows the returned player, and failure shows the error text.
 */
package unnamed;

import android.widget.Toast;

import com.calroro.maclauncher.games.PlayerProfileActivity;

/** A games server answer for a screen. Kind 0: the profile screen's avatar or name change, shown once saved. */
public final class ActivityStarter implements ResultCallback {
    public final PlayerProfileActivity activity;
    public final byte kind;

    public ActivityStarter(PlayerProfileActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        // The flags are cleared before the finishing check, so even a closing screen is no longer
        // marked busy.
        activity.loading = false;
        activity.uploading = false;
        if (!activity.isFinishing()) {
            // The success result must be a JSONObject describing the player.
            activity.showPlayer((org.json.JSONObject) result);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        activity.loading = false;
        activity.uploading = false;
        if (!activity.isFinishing()) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // makeText.
            Toast.makeText(activity, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
