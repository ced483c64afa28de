/*
 * Lays out count image views side by side. refresh copies the icons array into them by index once
 * the array has been filled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A photo tool's settings sheet: a row of preview icons, one per choice, drawn off the main thread
 * and shown together (DispatchRunnable kind 19).
 */
public final class SettingsHost2 extends LinearLayout {
    public final Bitmap[] icons;

    public SettingsHost2(Context context, int count) {
        super(context);
        this.icons = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            // Width 0 with weight 1 gives each view an equal share of the row, so 4 choices get a
            // quarter each.
            addView(new ImageView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public final void refresh() {
        // Bounded by both the array and the child count, so a size mismatch cannot index past
        // either.
        for (int i = 0; i < icons.length && i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageBitmap(icons[i]);
        }
    }
}
