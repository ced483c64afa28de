/*
 * Holds a row's label view so it is looked up once per row view.
 */
package unnamed;

import android.widget.TextView;

/** A quick access row's label (its icon is the label's left drawable). */
public final class QuickAccessViewHolder {
    public TextView label;
}
