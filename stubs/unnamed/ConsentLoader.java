package unnamed;

import android.app.Activity;
import android.content.Context;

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

    public static synchronized ConsentLoader getInstance(Context context) {
        if (instance == null) instance = new ConsentLoader();
        return instance;
    }

    public final void requestConsent(Activity activity, ConsentRequest request, SuccessListener onSuccess, FailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public final boolean isConsentFormAvailable() {
        return false;
    }
}
