/*
 * Holds a colour row's two views so a bind need not look them up again.
 */
package unnamed;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;

/** A colour list row's views: the colour swatch and the tick on the chosen colour. */
public final class ColorViewHolder {
    public CardView cardView;
    public ImageView selectedIcon;
}
