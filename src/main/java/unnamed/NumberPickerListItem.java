/*
 * A view that only records which grid cell is held; -1 in both fields means none is pressed.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** A grid of numbers to pick from; the held cell (row, column) shows pressed until released (TaggedTaskRunnable kind 7 clears it). */
public final class NumberPickerListItem extends View {
    public int pressedRow = -1;
    public int pressedColumn = -1;

    public NumberPickerListItem(Context context) {
        super(context);
    }
}
