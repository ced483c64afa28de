/*
 * Binds a list of category names to RecyclerView rows inflated from item_category and tracks a
 * single selected index. Binding sets each row's text and selected state; a tap moves the
 * selection, rebinds the old and new rows and then reports the choice to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;

import java.util.List;

/**
 * A row of category chips; the chosen one is marked and reported to the listener.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    public final Context context;
    public final List<String> categories;
    public final CategorySelectionListener listener;
    /**
     * Index of the marked chip; it starts at the first row even when the list is empty.
     */
    public int selectedPosition = 0;

    public CategoryAdapter(Context context, List<String> categories, CategorySelectionListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        String category = categories.get(position);
        holder.name.setText(category);
        holder.name.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not taken from binding, because rows can
            // move after they are bound; a holder no longer in the adapter gives NO_POSITION and
            // the tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            int previous = selectedPosition;
            selectedPosition = pos;
            // Both rows are refreshed so the old chip loses its mark and the new one gains it;
            // tapping the chip already marked refreshes it twice and still reports it.
            notifyItemChanged(previous);
            notifyItemChanged(pos);
            listener.onCategorySelected(pos, categories.get(pos));
        });
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_category);
        }
    }
}
