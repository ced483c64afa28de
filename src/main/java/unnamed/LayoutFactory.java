package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public interface LayoutFactory {

	/**
	 * Builds the LayoutResult for one item from its bounds and grid placement hints.
	 */
	LayoutResult createLayout(int index, ItemBounds itemBounds, int[] gridPlacementHints);

	/** A horizontal row with its children placed by the gravity. */
	static LinearLayout row(Context context, int gravity) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(gravity);
		return row;
	}

	static LinearLayout createRow(Context context, int gravity) {
		return row(context, gravity);
	}

	/** A row with 8dp above and below. */
	static LinearLayout paddedRow(Context context, int gravity) {
		LinearLayout row = row(context, gravity);
		int pad = ViewFactory.dp(context, 8);
		row.setPadding(0, pad, 0, pad);
		return row;
	}

	/** Adds the label/value row to the card and returns the text of the next label. */
	static String addRowThenLabel(LinearLayout card, String label, String value, Context context, int nextLabelRes) {
		ViewFactory.addValueRow(card, label).setText(value);
		return context.getString(nextLabelRes);
	}

	/** Pixels to dp at the density; mode 1 rounds, any other mode truncates. */
	static int scaleToDensity(int px, float density, int mode) {
		float dp = px / density;
		return mode == 1 ? Math.round(dp) : (int) dp;
	}
}
