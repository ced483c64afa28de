/*
 * Runs one of two updates chosen by kind. Kind 2 removes the preference key called name. Every
 * other kind treats name as a package and drops it from the "gone" object of the sweep record.
 */
package unnamed;

import android.content.Context;

import com.calroro.maclauncher.activity.MainActivity;

import org.json.JSONObject;

/**
 * Background work about a stored key or an installed package. Kind 2: a cached ads answer is
 * dropped from the preferences too (ActionRunnable 22). Kind 3: a package was installed, so it is
 * no longer counted as gone in the uninstalled-apps sweep record (LauncherEventReceiver 1).
 */
public final class AppInstallTask implements Runnable {
    public final Context context;
    public final String name;
    public final byte kind;

    public AppInstallTask(Context context, String name, byte kind) {
        this.context = context;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            // apply writes the change to disk in the background, while the in-memory preferences
            // lose the key at once.
            PreferenceHelper.getPreferences(this.context).edit().remove(this.name).apply();
            return;
        }
        // Read, change and save happen under MainActivity.sLock, so they do not interleave with
        // other code holding the same lock. The record is written back only when the package was
        // listed.
        synchronized (MainActivity.sLock) {
            JSONObject record = MainActivity.readSweepRecord(this.context);
            JSONObject gone = record.optJSONObject("gone");
            if (gone != null && gone.has(this.name)) {
                gone.remove(this.name);
                MainActivity.saveSweepRecord(this.context, record);
            }
        }
    }
}
