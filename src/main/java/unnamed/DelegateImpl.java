/*
 * Extends LocaleStore with a public, mutable Context that is set at construction.
 */
package unnamed;

import android.content.Context;

/** A screen's delegate in LocaleStore: the context it works in. */
public class DelegateImpl extends LocaleStore {
    public Context context;

    public DelegateImpl(Context context) {
        this.context = context;
    }
}
