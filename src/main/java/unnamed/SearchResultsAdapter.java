/*
 * Drop-down adapter that shows the name of each SettingsSearch in a list it shares with its owner;
 * it reads the list live and never copies it. Its Filter reports the whole list and only calls
 * notifyDataSetChanged. Whatever the list holds when filtering ends is what the drop-down shows.
 * convertResultToString puts a picked entry's name into the text box.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calroro.maclauncher.model.SettingsSearch;

import java.util.List;

/**
 * The settings search box's drop-down: the entries MatrixTextWatcher put in the results list, by
 * label. Its filter passes the list through unchanged (the watcher does the matching).
 */
public final class SearchResultsAdapter extends BaseAdapter implements Filterable {
    public final Context context;
    /**
     * Shared, not copied: the owner's changes appear on the next getCount or getView, and every
     * element must be a SettingsSearch or the casts throw.
     */
    public final List results;

    public SearchResultsAdapter(Context context, List results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public final int getCount() {
        return results.size();
    }

    @Override
    public final Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids don't stay with an entry when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; otherwise the platform's one-line drop-down layout,
        // whose root is a TextView, is inflated.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        view.setText(((SettingsSearch) results.get(position)).name);
        return view;
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                filterResults.count = results.size();
                // The constraint is ignored; the result always holds the full shared list.
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // publishResults runs on the UI thread and only redraws from the shared list,
                // leaving filterResults unused.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((SettingsSearch) resultValue).name;
            }
        };
    }
}
