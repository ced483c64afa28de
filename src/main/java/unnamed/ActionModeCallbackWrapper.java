/*
 * Ties a platform ActionMode.Callback to its context and keeps one SupportActionModeWrapper per
 * AppCompat action mode. Each wrapper is built on first request and returned again later, so the
 * platform side always sees the same object for a given mode.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;

import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.collection.SimpleArrayMap;

import java.util.HashMap;

/**
 * A platform ActionMode.Callback seen as an AppCompat one: each AppCompat mode gets one platform
 * wrapper, and each platform menu one wrapped menu (menus), so repeated calls reuse them.
 */
public final class ActionModeCallbackWrapper {
    public final Object callback;
    public final Object context;
    public final SimpleArrayMap menus = new SimpleArrayMap();
    /**
     * Keyed by the AppCompat mode itself. Nothing here removes entries, so each mode stays
     * referenced as long as this object lives.
     */
    private final HashMap<androidx.appcompat.view.ActionMode, SupportActionModeWrapper> modes = new HashMap<>();

    public ActionModeCallbackWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Looks up the cached wrapper and, on a miss, builds one from the stored context (cast back
     * from Object) and stores it. Two calls with the same mode return the same instance.
     */
    public final ActionMode wrap(androidx.appcompat.view.ActionMode mode) {
        SupportActionModeWrapper wrapper = modes.get(mode);
        if (wrapper == null) {
            wrapper = new SupportActionModeWrapper((Context) context, mode);
            modes.put(mode, wrapper);
        }
        return wrapper;
    }
}
