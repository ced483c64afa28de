/*
 * Reacts to a successful consent update for whichever screen it was built with. Each constructor
 * sets exactly one of activity and settings, and onConsentInfoUpdateSuccess tests settings first
 * to choose the path.
 */
package unnamed;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * The home screen's consent information is up to date: when a consent form is available it is
 * loaded and shown. Nothing happens once the activity is finishing. Kind 13 is the settings
 * screen's privacy row asking again: an available form is loaded, kept for the row and shown.
 */
public final class ConsentSuccessListener implements ConsentLoader.SuccessListener {
    public final MainActivity activity;
    public final LauncherSettingsActivity settings;

    public ConsentSuccessListener(MainActivity activity) {
        this.activity = activity;
        this.settings = null;
    }

    public ConsentSuccessListener(LauncherSettingsActivity settings, byte kind) {
        this.activity = null;
        this.settings = settings;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        if (settings != null) {
            // Both paths return early once their screen is finishing or destroyed, so no form is
            // shown over a closing activity.
            if (settings.isFinishing() || settings.isDestroyed()) return;
            ConsentLoader manager = settings.consentManager;
            if (manager != null && manager.isConsentFormAvailable()) {
                // The settings path keeps the loaded form in privacyForm before showing it; the
                // home path shows its form without keeping it.
                settings.privacyForm = ConsentDialog.load(settings);
                settings.privacyForm.show(settings, new PrivacyFormCallback(settings, (byte) 0));
            }
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) return;
        ConsentLoader loader = activity.adLoader;
        // A missing loader, or no form available, means nothing happens.
        if (loader != null && loader.isConsentFormAvailable()) {
            ConsentDialog.load(activity).show(activity);
        }
    }
}
