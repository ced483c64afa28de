/*
 * Shows a titled dialog that lists the labels, and keeps the dialog in dialogRef so a row click
 * can close it. Each label becomes an OptionItem whose index is its position in the array, so the
 * listener receives positions in labels.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** A list dialog of options; the chosen one's index goes to the listener and the dialog closes. */
public final class OptionPicker {
    /**
     * Filled in by show.
     */
    public final DialogRef dialogRef = new DialogRef();
    public final OptionListener listener;
    public final Context context;
    public final String title;
    public final String[] labels;

    public OptionPicker(Context context, String title, String[] labels, OptionListener listener) {
        this.context = context;
        this.title = title;
        this.labels = labels;
        this.listener = listener;
    }

    public final void show() {
        ArrayList<OptionItem> items = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            items.add(new OptionItem(i, labels[i]));
        }
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets this picker as its owner, which is how a row click reaches the listener
        // and the dialog.
        list.setAdapter(new OptionAdapter(this, items));
        dialogRef.dialog = DialogFactory.builder(context).setTitle(title).setView(list).show();
    }
}
