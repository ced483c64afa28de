/*
 * Only keeps the context given at construction; the field is final, so the loader is tied to that
 * context.
 */
package unnamed;

import android.content.Context;

/** Loads the drawables of the applied theme's icons through the activity that shows them. */
public final class ThemeIconLoader {
    public final Context context;

    public ThemeIconLoader(Context context) {
        this.context = context;
    }
}
