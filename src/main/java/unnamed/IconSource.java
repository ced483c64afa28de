/*
 * A single-method contract that callers implement to supply one app's icon drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** Loads an app's icon off the main thread; null when none can be read. */
public interface IconSource {
    Drawable loadAppIcon();
}
