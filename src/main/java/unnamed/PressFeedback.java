package unnamed;

import android.view.View;

/** The pressed look of a tappable icon: it shrinks a little while held and grows back on release. */
public final class PressFeedback {

    public static void startPress(View view) {
        view.animate().cancel();
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100L).start();
    }

    public static void cancelPress(View view) {
        view.animate().cancel();
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
    }
}
