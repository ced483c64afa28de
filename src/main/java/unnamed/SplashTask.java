/*
 * Runnable posted from the splash activity. After checking that the activity is still alive, it
 * may copy the launch intent's screen extra into preferences, then starts MainActivity and
 * finishes the splash.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.SplashActivity;

/**
 * Where the splash goes when its delay ends: the home screen, which opens the tour itself on the
 * first run (isIntroPending) and clears the first-run flag once it has started. kind 0 (the
 * start-up delay) hands a "screen" extra on through the preferences; kind 1 (a relaunch through
 * onNewIntent) already stored it. The splash then finishes.
 */
public final class SplashTask implements Runnable {
    public final SplashActivity activity;
    public final byte kind;

    public SplashTask(SplashActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public static Intent homeIntent(android.content.Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public final void run() {
        // The task runs after a delay, so the activity may already be closing; this check keeps a
        // closing splash from launching anything.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        SharedPreferences prefs = PreferenceHelper.getPreferences(activity.getApplicationContext());
        Intent launch = activity.launchIntent;
        String screen = launch != null ? launch.getStringExtra("screen") : null;
        // Only kind 0 writes the extra; an intent without it leaves any stored value untouched.
        if (kind == 0 && screen != null) {
            prefs.edit().putString("screen", screen).apply();
        }
        activity.startActivity(homeIntent(activity));
        activity.finish();
    }
}
