/*
 * Holds a pending choice from the dialog. The mode is fixed when the choice is built, while the
 * message is set afterwards.
 */
package unnamed;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;

/**
 * A choice of the status bar and navigation keys dialog waiting for its confirmation: mode 0 hide
 * both, 1 show the navigation keys, 2 show the status bar, and the question asked.
 */
public final class NavKeysChoice {
    public final LauncherSettingsActivity activity;
    public final int mode;
    /**
     * Starts null and is left for later code to fill.
     */
    public Object message;

    public NavKeysChoice(LauncherSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }
}
