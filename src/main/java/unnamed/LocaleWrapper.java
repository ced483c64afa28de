/*
 * Holds one platform LocaleList in a final field set at construction.
 */
package unnamed;

import android.os.LocaleList;

/** A platform LocaleList held by AppLocales. */
public final class LocaleWrapper {
    public final LocaleList localeList;

    public LocaleWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }
}
