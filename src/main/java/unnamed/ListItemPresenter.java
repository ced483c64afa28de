/*
 * Rebuilds a container's rows from a string list on each update, marks one row as selected, and
 * passes taps back by index.
 */
package unnamed;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.function.IntConsumer;

/** A tool's list rows: update shows the items again with one selected; a row tap goes to listener. */
public final class ListItemPresenter {
    public final LinearLayout container;
    public ArrayList<String> items = new ArrayList<>();
    public IntConsumer listener;

    public ListItemPresenter(LinearLayout container) {
        this.container = container;
    }

    public final void update(ArrayList<String> items, int selected, IntConsumer listener) {
        this.items = items;
        this.listener = listener;
        // All old rows are dropped, so each update redraws the full list. A selected index outside
        // the list, such as -1, selects no row.
        container.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            android.widget.TextView row = new android.widget.TextView(container.getContext());
            row.setText(items.get(i));
            row.setSelected(i == selected);
            final int index = i;
            // The listener is read from the field at tap time, so a later update's listener
            // handles taps on the rows still shown; index is the row's position when it was built.
            row.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.accept(index);
                }
            });
            container.addView(row);
        }
    }
}
