/*
 * Wraps a context with a given theme resource, so views and dialogs built from it take that
 * theme's attributes.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A context with a dialog style laid over it (AppCompat's ContextThemeWrapper), the context the
 * screens build their alert and progress dialogs from.
 */
public class ThemedContext extends ContextThemeWrapper {
    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
