package unnamed;

import android.content.Context;

/**
 * Stand-in for Firebase Remote Config's activation step: with only the code's defaults there is
 * nothing to apply.
 */
public final class ConfigApplier {
    public static void apply(Context context) {
    }
}
