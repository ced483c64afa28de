/*
 * Holds one final view reference, set once at construction.
 */
package unnamed;

import android.view.View;

/** The Android view a composed tree is hosted in. */
public final class HostViewRef {
    public final View view;

    public HostViewRef(View view) {
        this.view = view;
    }
}
