/*
 * Logs a failed consent information update as a warning, with its error code and message, under
 * the MainActivity tag. Nothing else is done, so the caller simply carries on.
 */
package unnamed;

import android.util.Log;

/**
 * A consent information update that failed: kind 0 (the home screen's start-up request) logs the
 * error; the home screen goes on without a consent form.
 */
public final class ConsentErrorListener implements ConsentLoader.FailureListener {
    public final byte kind;

    public ConsentErrorListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(int errorCode, String message) {
        Log.w("MainActivity", "Consent update failed (" + errorCode + "): " + message);
    }
}
