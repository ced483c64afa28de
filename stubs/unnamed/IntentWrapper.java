package unnamed;

import android.content.Intent;

/** Stand-in for Firebase Messaging's received message intent. */
public final class IntentWrapper {
    public final Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }
}
