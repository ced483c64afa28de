package unnamed;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;

/**
 * The settings screen's consent form was closed (kind 0): the form is used up, so the privacy row's
 * next tap asks for the consent information again.
 */
public final class PrivacyFormCallback implements ConsentDialog.DismissListener {
    public final LauncherSettingsActivity activity;
    public final byte kind;

    public PrivacyFormCallback(LauncherSettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onConsentFormDismissed() {
        activity.privacyForm = null;
    }
}
