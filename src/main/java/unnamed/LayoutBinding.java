/*
 * Pairs an inflated root view with a byte kind that tells callers which screen the root belongs
 * to.
 */
package unnamed;

import android.view.View;

/**
 * A screen's inflated root, by kind: 27 the profile screen (user_settings_layout).
 */
public final class LayoutBinding {
    public final View root;
    public final byte kind;

    public LayoutBinding(View root, byte kind) {
        this.root = root;
        this.kind = kind;
    }
}
