/*
 * Holds the TextView given at construction; the field is final, so the helper stays bound to that
 * one label.
 */
package unnamed;

import android.widget.TextView;

/** The text helper of one label (the TextView whose styling it looks after). */
public final class TextStyler {
    public final TextView view;

    public TextStyler(TextView view) {
        this.view = view;
    }
}
