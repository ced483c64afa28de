/*
 * A false result writes nothing, so the key stays unset and the icon is offered again next time.
 * The preference is written through the application context.
 */
package unnamed;

import android.content.Context;

/**
 * Told whether the home screen placed one of the launcher's own desktop icons (MainActivityTask 2,
 * the Widgets icon): once it is placed, key is set in the launcher preferences so the icon is not
 * offered again.
 */
public final class IconPlacedCallback implements ShortcutCallback {
    public final Context context;
    public final String key;

    public IconPlacedCallback(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public final void onResult(boolean placed) {
        if (placed) {
            // apply saves asynchronously, and true is the only value ever written.
            PreferenceHelper.getPreferences(this.context.getApplicationContext()).edit().putBoolean(this.key, true).apply();
        }
    }
}
