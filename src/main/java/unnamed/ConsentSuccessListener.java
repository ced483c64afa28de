package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * The home screen's consent information is up to date: when a consent form is available it is
 * loaded and shown. Nothing happens once the activity is finishing.
 */
public final class ConsentSuccessListener implements ConsentLoader.SuccessListener {
    public final MainActivity activity;

    public ConsentSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        ConsentLoader loader = activity.adLoader;
        if (loader != null && loader.isConsentFormAvailable()) {
            ConsentDialog.load(activity).show(activity);
        }
    }
}
