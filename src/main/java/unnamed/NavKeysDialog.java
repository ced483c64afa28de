/*
 * Only holds the settings activity that the dialog's callbacks act on.
 */
package unnamed;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;

/**
 * The settings screen behind its status bar and navigation keys choice (DialogClickListener2 kind
 * 5 asks to confirm the picked option) and behind its consent request.
 */
public final class NavKeysDialog {
    public final LauncherSettingsActivity activity;

    public NavKeysDialog(LauncherSettingsActivity activity) {
        this.activity = activity;
    }
}
