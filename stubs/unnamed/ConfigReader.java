package unnamed;

import android.content.Context;

/**
 * Stand-in for Firebase Remote Config's reader: nothing is fetched, so it always reads the
 * defaults snapshot.
 */
public final class ConfigReader {
    public static ConfigSnapshot read(Context context) {
        return ConfigSnapshot.DEFAULTS;
    }
}
