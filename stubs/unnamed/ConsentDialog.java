package unnamed;

import android.app.Activity;

/**
 * Stand-in for the User Messaging Platform's consent form. The stand-in has no form: loading gives
 * an empty one and showing it shows nothing.
 */
public final class ConsentDialog {
    public interface DismissListener {
        void onConsentFormDismissed();
    }

    public static ConsentDialog load(Activity activity) {
        return new ConsentDialog();
    }

    public final void show(Activity activity) {
    }

    /** With no form nothing is shown: the form counts as closed at once. */
    public final void show(Activity activity, DismissListener listener) {
        listener.onConsentFormDismissed();
    }
}
