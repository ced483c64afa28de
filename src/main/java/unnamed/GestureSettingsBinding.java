/*
 * Holds a layout root and a kind, both set once at construction.
 */
package unnamed;

import android.view.View;

/**
 * The view binding of the gesture screens (kind 11 gesture_settings_layout, 5
 * choose_action_activity): the layout's root.
 */
public final class GestureSettingsBinding {
    public final View root;
    public final byte kind;

    public GestureSettingsBinding(View root, byte kind) {
        this.root = root;
        this.kind = kind;
    }
}
