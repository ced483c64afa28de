package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Firebase Installations id: one random id per install, kept in the app's
 * preferences.
 */
public final class InstallIdProvider {
    private InstallIdProvider() {
    }

    public static synchronized String getInstallId(FirebaseAppHandle app) {
        SharedPreferences prefs = app.context.getSharedPreferences("installations", Context.MODE_PRIVATE);
        String id = prefs.getString("fid", null);
        if (id == null) {
            // The id here is a random UUID string, unlike the shorter generated id that Firebase
            // Installations issues.
            id = UUID.randomUUID().toString();
            prefs.edit().putString("fid", id).apply();
        }
        return id;
    }
}
