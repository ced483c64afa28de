package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the User Messaging Platform's consent information. No server is reached: an update
 * request succeeds at once with consent not required, so no consent form is ever available.
 */
public final class ConsentLoader {
    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(int errorCode, String message);
    }

    private static ConsentLoader instance;
    /** Guards updated; set once an update request has answered. */
    public final Object lock = new Object();
    public boolean updated;
    /** Where the consent state is kept (privacy_options_requirement_status; never written here, so UNKNOWN). */
    public final SharedPreferences preferences;

    private ConsentLoader(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentLoader getInstance(Context context) {
        if (instance == null) instance = new ConsentLoader(context);
        return instance;
    }

    public final void requestConsent(Activity activity, ConsentRequest request, SuccessListener onSuccess, FailureListener onFailure) {
        synchronized (lock) {
            updated = true;
        }
        // Runs on the caller's thread before requestConsent returns; the User Messaging Platform
        // answers later, after asking its server. The failure listener never runs.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public final boolean isConsentFormAvailable() {
        return false;
    }
}
