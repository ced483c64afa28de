/*
 * all keeps every entry, and shown holds the filtered subset the grid binds. filter rebuilds shown
 * and redraws the whole list. Cells are built in code, an icon over a single-line name, and
 * rebound on recycle.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The icon picker's grid (TypedHolder kind 6): each FolderIconEntry's picture over its name; a tap
 * hands the entry to the listener. filter keeps the entries whose name holds the text.
 */
public final class IconPickerAdapter extends RecyclerView.Adapter<IconPickerAdapter.Holder> {
    public final Context context;
    public final List<FolderIconEntry> all;
    public final ArrayList<FolderIconEntry> shown;
    public final LongPressListener listener;

    public IconPickerAdapter(Context context, List items, LongPressListener listener) {
        this.context = context;
        // all is the list passed in, not a copy; shown starts as a copy holding every entry.
        this.all = items;
        this.shown = new ArrayList<>(items);
        this.listener = listener;
    }

    /** Shows the entries whose name contains text, ignoring case; returns how many are shown. */
    public final int filter(String text) {
        // Trimmed and lower-cased with Locale.ROOT, so " Cam " matches "Camera" and "Webcam".
        // Blank text shows all entries, including unnamed ones.
        String query = text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (FolderIconEntry entry : all) {
            // An entry with a null name is shown only when the query is empty.
            if (query.isEmpty() || (entry.name != null && entry.name.toLowerCase(Locale.ROOT).contains(query))) shown.add(entry);
        }
        notifyDataSetChanged();
        return shown.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp at density 3 is 168 pixels; the cast truncates fractions.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setMaxLines(1);
        cell.addView(name);
        return new Holder(cell, icon, name);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        FolderIconEntry entry = shown.get(position);
        holder.icon.setImageResource(entry.iconRes);
        // Cleared when tint is 0 because a recycled holder may still carry the previous entry's
        // tint.
        if (entry.tint != 0) holder.icon.setColorFilter(entry.tint);
        else holder.icon.clearColorFilter();
        holder.name.setText(entry.name);
        holder.itemView.setOnClickListener(v -> {
            // Position is read at tap time, since filtering may shift entries after binding;
            // NO_POSITION drops the tap.
            int pos = holder.getAdapterPosition();
            // A plain tap is reported through onItemLongPress.
            if (pos != RecyclerView.NO_POSITION) listener.onItemLongPress(shown.get(pos));
        });
    }

    @Override
    public final int getItemCount() {
        return shown.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(LinearLayout cell, ImageView icon, TextView name) {
            super(cell);
            this.icon = icon;
            this.name = name;
        }
    }
}
