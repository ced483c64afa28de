/*
 * Binds OptionItems to plain text rows and wires each row's click to the shared dispatcher,
 * together with the picker that owns the list. Rows are built in code, full width with 14 dp
 * padding. Each bind replaces the row's click listener, so a recycled row always acts on its
 * current item.
 */
package unnamed;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The rows of an OptionPicker; a tap tells the picker's listener and closes it (ClickDispatcher 25). */
public final class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.Holder> {
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    /**
     * The picker this list belongs to, handed to each click dispatcher.
     */
    public final Object owner;
    public final List<OptionItem> items;

    public OptionAdapter(Object owner, List<OptionItem> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, parent.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        OptionItem item = items.get(position);
        holder.label.setText(item.label);
        // A fresh listener on each bind keeps a recycled row from reporting its old item.
        holder.label.setOnClickListener(new ClickDispatcher(this, item, (byte) 25));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
