/*
 * Thin wrappers over the platform LocaleManager's app-locale calls. Each takes the manager as an
 * Object and casts it, so anything else passed in throws ClassCastException.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

/** The system's per-app locales (LocaleManager, API 33 and later). */
public final class LocaleApi {

    public static LocaleList getLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
