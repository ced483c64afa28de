/*
 * Subclasses implement handleBackPressed. handleOnBackPressed is final, so every dispatch goes
 * through it, and enabled is passed straight to the platform callback.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

/** A back press handled by a screen while enabled (the activity's back dispatcher calls handleBackPressed). */
public abstract class BackPressedCallback extends OnBackPressedCallback {
    public BackPressedCallback(boolean enabled) {
        super(enabled);
    }

    public abstract void handleBackPressed();

    @Override
    public final void handleOnBackPressed() {
        handleBackPressed();
    }
}
