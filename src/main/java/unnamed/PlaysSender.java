/*
 * An ItemAction chosen by kind. perform switches on kind: for 15 it casts target to
 * LauncherSettingsActivity and sets isAppGridChanged. Every other kind does nothing.
 */
package unnamed;

import android.content.SharedPreferences;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;

/**
 * Work run once a picked grid size is saved, by kind. 15: the settings screen's app drawer grid
 * changed, so the home screen is told to rebuild its drawer on return.
 */
public final class PlaysSender implements ItemAction {
    public final Object target;
    public final byte kind;
    /** The games' preferences holding a pending plays report (plays_send, plays_send_day). */
    public SharedPreferences prefs;

    /** The sender of the games' plays reports, over the preferences where a pending report waits. */
    public PlaysSender(SharedPreferences prefs) {
        // Delegates with kind 0, so target holds the preferences and perform does nothing for such
        // an instance.
        this(prefs, (byte) 0);
        this.prefs = prefs;
    }

    public PlaysSender(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void perform() {
        switch (kind) {
            case 15:
                ((LauncherSettingsActivity) target).isAppGridChanged = true;
                return;
            default:
                return;
        }
    }
}
