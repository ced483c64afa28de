/*
 * Static helpers with no shared state: two float formulas for drawing code, a mapping from item
 * types to zero-based slots, and small builders for views and layout parameters.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Small numeric helpers for drawing code.
 */
public final class Dimensions {
    private Dimensions() {
    }

    /**
     * Mixes x, weighted by xWeight, with an already weighted y, then maps the mix onto
     * [offset, offset + scale]: (x * xWeight + y) * scale + offset. With x and y/0.6 in 0..1,
     * weights 0.4 and 0.6, scale 0.65 and offset 0.35 the result runs from 0.35 to 1.
     */
    public static float blend(float x, float xWeight, float y, float scale, float offset) {
        // Example: x 0.5 and y 0.3 give (0.2 + 0.3) * 0.65 + 0.35 = 0.675.
        return ((x * xWeight) + y) * scale + offset;
    }

    /**
     * The index-th point along a line from start, in steps of fraction of unit: start + index *
     * unit * fraction. With unit 0.034 (a pool ball's width), fraction 0.25 and start 1.5 the
     * points run from the foot spot in quarter-ball steps.
     */
    public static float curve(int index, float unit, float fraction, float start) {
        // Example: index 4 with unit 0.034 and fraction 0.25 gives 1.5 + 0.034 = 1.534; a negative
        // index steps back from start.
        return start + index * unit * fraction;
    }

    /**
     * Position of a dock item type among the launcher's item kinds: 1 phone, 2 messages and 3
     * browser give 0, 1 and 2, and 6 (an app) gives 5. Types outside 1..6 give -1.
     */
    public static int indexOf(int type) {
        // Example: type 4 gives 3, while type 0 or 7 gives -1, which callers must check before
        // using the result as an index.
        return type >= 1 && type <= 6 ? type - 1 : -1;
    }

    /**
     * Gives view the padding (left, top, right, bottom in px) and returns a new, still plain
     * background for the caller to shape, colour and set.
     */
    public static GradientDrawable paddedBackground(View view, int left, int top, int right, int bottom) {
        // The padding is applied now, but the drawable is not attached; the caller must set it as
        // the background itself.
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    /** A LinearLayout of the orientation. */
    public static LinearLayout linearLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    /** Adds child to parent with the width, height and weight. */
    public static void addWeighted(int width, int height, float weight, LinearLayout parent, View child) {
        // Weight only shares out leftover space along the parent's orientation, so a size of 0 on
        // that axis lets the weight decide it.
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }
}
