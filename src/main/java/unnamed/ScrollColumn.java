/*
 * A LinearLayout fixed to vertical orientation at construction; it adds no behaviour of its own.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/** The vertical column inside a tool panel's scroll view; the panel rebuilds it in place. */
public final class ScrollColumn extends LinearLayout {
    public ScrollColumn(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
