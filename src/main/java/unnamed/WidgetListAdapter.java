/*
 * Builds and binds the widget picker's flat row list. rebuild() turns the tab, filter, recent
 * list, defaults, categories and models into rows of three kinds: an Integer string resource as a
 * header, a WidgetEntry or a PickerTile. The view type and the binding follow from each row's
 * class. setModels and setFilter replace their state and call refresh, which rebuilds every row
 * and redraws the whole list. Entry taps move the entry to the front of the shared recent list,
 * add the widget through the picker and close the sheet; tile taps open the picker's detail view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.WidgetModel;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The widget picker's grid. Tab 1 (launcher): recently added widgets and the suggested ones, each
 * added by a tap, then a tile per kind of launcher widget; tab 2 (system): a tile per app with
 * widgets. Tiles open the detail panel. Rows follow the search filter (by name).
 */
public final class WidgetListAdapter extends RecyclerView.Adapter<WidgetListAdapter.RowHolder> {

    /**
     * View types from getItemViewType. Entries and tiles share one layout; only headers differ.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ENTRY = 1;
    public static final int TYPE_TILE = 2;
    /** MultiTaskRunnable's kind without a case: a launcher widget's preview swapped for the applied theme's art. */
    static final byte THEME_PREVIEW = -1;

    public final MainActivity activity;
    public final WidgetPickerDialog picker;
    public final ArrayList defaults;
    public final ArrayList categories;
    /**
     * The launcher-tab lists are held by reference. Entry taps change recent in place, so the
     * caller's list sees the new order.
     */
    public final ArrayList recent;
    /**
     * This width is forced onto every non-header preview in onBindViewHolder.
     */
    public final int previewWidthPx;
    /**
     * The value 2 selects the per-app list built from models; any other value builds the launcher
     * tab.
     */
    public final int tab;
    /** System widgets grouped by app, the same list as MainActivity.loadedItems once loaded. */
    public ArrayList models = new ArrayList();
    /**
     * Trimmed, lowercased search text. Empty means no filtering, and it also lets the recent,
     * suggested and widgets headers appear.
     */
    public String filter = "";
    /** Integer (header text), WidgetEntry or PickerTile. */
    public final ArrayList<Object> rows = new ArrayList<>();

    public WidgetListAdapter(MainActivity activity, WidgetPickerDialog picker, ArrayList defaults, ArrayList categories,
                             ArrayList recent, int previewWidthPx, int tab) {
        this.activity = activity;
        this.picker = picker;
        this.defaults = defaults;
        this.categories = categories;
        this.recent = recent;
        this.previewWidthPx = previewWidthPx;
        this.tab = tab;
        // Rows are built before any bind. models is still empty at this point, so tab 2 has no
        // rows until setModels.
        rebuild();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final TextView title;
        public final TextView desc;

        public RowHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.widget_picker_tile_preview);
            title = view.findViewById(R.id.widget_picker_tile_title);
            desc = view.findViewById(R.id.widget_picker_tile_desc);
        }
    }

    public final void setModels(ArrayList models) {
        this.models = models;
        refresh();
    }

    public final void setFilter(String text) {
        // Lowercased with the default locale, just as matches() lowercases names, so the contains
        // test compares like with like. Example: " Clock " becomes "clock".
        filter = text.trim().toLowerCase(Locale.getDefault());
        refresh();
    }

    public final void refresh() {
        rebuild();
        // The whole list is notified because rebuild can change every position.
        notifyDataSetChanged();
    }

    private boolean matches(CharSequence name) {
        // A null name matches only when no filter is set.
        return filter.isEmpty() || (name != null && name.toString().toLowerCase(Locale.getDefault()).contains(filter));
    }

    private void rebuild() {
        rows.clear();
        // App tab: one tile per matching model. The tile keeps the model's index, which
        // onBindViewHolder uses to look the model up again, so models must not change without a
        // refresh.
        if (tab == 2) {
            for (int i = 0; i < models.size(); i++) {
                if (matches(((WidgetModel) models.get(i)).appName)) rows.add(new PickerTile(null, i));
            }
            return;
        }
        // The recent and suggested sections appear only when there is no search; while searching,
        // only category tiles remain.
        if (filter.isEmpty()) {
            if (!recent.isEmpty()) {
                rows.add(R.string.widget_picker_recent);
                rows.addAll(recent);
            }
            if (!defaults.isEmpty()) {
                rows.add(R.string.widget_picker_suggested);
                rows.addAll(defaults);
            }
        }
        boolean header = false;
        for (int i = 0; i < categories.size(); i++) {
            WidgetCategory category = (WidgetCategory) categories.get(i);
            // A category matches on its own title or on any of its entries' titles. The inner loop
            // stops at the first hit.
            boolean match = matches(activity.getString(category.titleRes));
            for (int j = 0; !match && j < category.entries.size(); j++) {
                match = matches(activity.getString(category.entries.get(j).titleRes));
            }
            if (!match) continue;
            // The widgets header is added once, before the first matching tile, and is left out
            // while filtering.
            if (!header && filter.isEmpty()) rows.add(R.string.widgets);
            header = true;
            rows.add(new PickerTile(category, i));
        }
    }

    /** The art of a kind of widget: its first catalog entry's preview. */
    public final Drawable categoryIcon(int id) {
        // Linear search by id. Returns null when no category has that id or the category has no
        // entries.
        for (int i = 0; i < categories.size(); i++) {
            WidgetCategory category = (WidgetCategory) categories.get(i);
            if (category.id == id && !category.entries.isEmpty()) {
                return activity.getDrawable(category.entries.get(0).previewRes);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // Anything that is not an Integer or a WidgetEntry is treated as a PickerTile, which
        // matches the three kinds rebuild adds.
        return row instanceof Integer ? TYPE_HEADER : row instanceof WidgetEntry ? TYPE_ENTRY : TYPE_TILE;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.widget_picker_header : R.layout.widget_picker_tile;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof Integer) {
            // Header rows hold a string resource id.
            holder.title.setText((Integer) row);
            return;
        }
        ViewGroup.LayoutParams lp = holder.preview.getLayoutParams();
        lp.width = previewWidthPx;
        holder.preview.setLayoutParams(lp);
        if (row instanceof WidgetEntry) {
            WidgetEntry entry = (WidgetEntry) row;
            holder.preview.setImageResource(entry.previewRes);
            holder.title.setText(entry.titleRes);
            // Entries show no description. The tile branch sets it visible again because holders
            // are reused across row kinds.
            holder.desc.setVisibility(View.GONE);
            // Posted, so the theme art swap runs after this bind; it gets the adapter, the view
            // and the drawable just set.
            holder.preview.post(new MultiTaskRunnable(this, holder.preview, holder.preview.getDrawable(), THEME_PREVIEW));
            holder.itemView.setOnClickListener(v -> {
                // Removing and then inserting at 0 moves an entry that is already recent to the
                // front instead of listing it twice.
                recent.remove(entry);
                recent.add(0, entry);
                picker.addWidget(entry);
                picker.dismissSheet();
            });
            return;
        }
        PickerTile tile = (PickerTile) row;
        holder.desc.setVisibility(View.VISIBLE);
        if (tile.category != null) {
            WidgetCategory category = (WidgetCategory) tile.category;
            holder.preview.setImageDrawable(categoryIcon(category.id));
            holder.preview.post(new MultiTaskRunnable(this, holder.preview, holder.preview.getDrawable(), THEME_PREVIEW));
            holder.title.setText(category.titleRes);
            holder.desc.setText(category.descRes);
        } else {
            // tile.position is the model index recorded by rebuild, not the adapter position.
            WidgetModel model = (WidgetModel) models.get(tile.position);
            holder.preview.setImageDrawable(model.icon);
            holder.title.setText(model.appName);
            // Both the plural form and the number shown come from the app's widget count.
            holder.desc.setText(activity.getResources().getQuantityString(R.plurals.widget_picker_count,
                    model.widgetItems.size(), model.widgetItems.size()));
        }
        // Both tile kinds open the picker's detail view with 0 as the second argument.
        holder.itemView.setOnClickListener(v -> picker.openDetail(tile, 0));
    }
}
