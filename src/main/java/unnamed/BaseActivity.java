/*
 * Common activity base; the only thing it adds is a shorter accessor for the AndroidX back
 * dispatcher.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities (HostActivity is the same base under its other name): an
 * AppCompatActivity, so every screen gets the AppCompat theme, the lifecycle, fragments and the
 * back dispatcher.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The dispatcher that back callbacks register with, tied to this activity's lifecycle.
     */
    public final OnBackPressedDispatcher getBackDispatcher() {
        // Callbacks added with a lifecycle owner are removed when that owner is destroyed, so
        // screens need not unregister them by hand.
        return getOnBackPressedDispatcher();
    }
}
