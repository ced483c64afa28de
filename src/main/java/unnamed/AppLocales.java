package unnamed;

import android.os.LocaleList;

/** The app's own locales (an empty list: follow the system), as AppCompat keeps them. */
public final class AppLocales {
    /**
     * One shared instance for the empty list, so following the system needs no new object each
     * time.
     */
    public static final AppLocales EMPTY = new AppLocales(new LocaleWrapper(LocaleList.getEmptyLocaleList()));

    public final LocaleWrapper wrapper;

    public AppLocales(LocaleWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
