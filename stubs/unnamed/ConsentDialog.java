package unnamed;

import android.app.Activity;

/**
 * Stand-in for the User Messaging Platform's consent form. The stand-in has no form: loading gives
 * an empty one and showing it shows nothing.
 */
public final class ConsentDialog {
    public static ConsentDialog load(Activity activity) {
        return new ConsentDialog();
    }

    public final void show(Activity activity) {
    }
}
