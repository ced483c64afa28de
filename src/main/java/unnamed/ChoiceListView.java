package unnamed;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.IntConsumer;

/** A scrolling row of chips of which one is chosen; a tap chooses another and reports its index. */
public final class ChoiceListView extends HorizontalScrollView {
    public final LinearLayout row;
    public final CharSequence[] names;
    public final IntConsumer listener;
    public int selected;

    public ChoiceListView(Context context, CharSequence[] names, int selected, IntConsumer listener) {
        super(context);
        this.names = names;
        this.listener = listener;
        this.selected = selected;
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        // 8 dp above and below the chips, none at the sides.
        int pad = ViewFactory.dp(context, 8);
        row.setPadding(0, pad, 0, pad);
        addView(row);
        build();
    }

    public void build() {
        // Old chips are removed first so each build leaves exactly one chip per name.
        row.removeAllViews();
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView chip = TodoStorage.chip(getContext(), names[i].toString(), i == selected, v -> {
                selected = index;
                // The row is rebuilt before the listener runs, so the new chip is already marked;
                // tapping the chip already chosen reports it again.
                build();
                listener.accept(index);
            });
            row.addView(chip);
        }
    }
}
