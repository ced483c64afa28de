package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.IntroActivity;
import com.calroro.maclauncher.activity.SplashActivity;

/**
 * Where the splash goes when its delay ends. kind 0 (the start-up delay): the first run opens the
 * tour (IntroActivity) and clears the first-run flag; later runs hand a "screen" extra on through
 * the preferences and open the home screen. kind 1 (a relaunch through onNewIntent, which already
 * stored the extra): opens the home screen. The splash then finishes.
 */
public final class SplashTask implements Runnable {
    public final SplashActivity activity;
    public final byte kind;

    public SplashTask(SplashActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public static Intent homeIntent(android.content.Context context) {
        // Named rather than referenced while MainActivity is not in the build.
        return new Intent().setClassName(context, FileExplorerApp.MAIN_ACTIVITY);
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        SharedPreferences prefs = PreferenceHelper.getPreferences(activity.getApplicationContext());
        Intent next;
        if (kind == 0 && prefs.getBoolean("isAppLoadingFirstTime", true)) {
            prefs.edit().putBoolean("isAppLoadingFirstTime", false).apply();
            next = new Intent(activity, IntroActivity.class);
        } else {
            Intent launch = activity.launchIntent;
            String screen = launch != null ? launch.getStringExtra("screen") : null;
            if (kind == 0 && screen != null) {
                prefs.edit().putString("screen", screen).apply();
            }
            next = homeIntent(activity);
        }
        activity.startActivity(next);
        activity.finish();
    }
}
